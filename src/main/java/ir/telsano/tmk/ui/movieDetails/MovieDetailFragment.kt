/*
 * Shows one movie's detail screen and drives its actions: loading, binding, like and bookmark,
 * playing, buying a ticket, sharing and downloading. Results arrive through LiveData observers
 * registered in observeViewModel and are stored in fields such as movieDetailResponse, hasAccess,
 * lastSecond and videoUrl, which later clicks read. Binding waits until the config lists are
 * ready, because genre, country and role names are looked up from them. The download path runs
 * requestDownload, then addWatchDownloadLD, checkDownloadTag, handleDownloadState and
 * fetchDownloadOptions, then DownloadHelper preparation and the track sheet, and ends in the
 * trackSelect observer and startDownload. setupTrackSelector must run before a track is chosen,
 * because that observer casts trackSelector.
 */
package ir.telsano.tmk.ui.movieDetails

import app.analytics.AnalyticsEvents
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CategoryItemAdapter
import com.google.android.material.snackbar.Snackbar
import app.store.ConfigStore
import app.download.DownloadHelper2
import extensions.observe
import extensions.showToast as showMessage
import app.episodes.ImageAdapter
import ir.telsano.tmk.R
import ui.binding.FragmentMovieDetailBinding
import ir.telsano.tmk.models.DownloadItems
import ir.telsano.tmk.models.UiState
import app.model.MovieInfo as AddWatchResponse
import app.model.Cast
import app.model.MovieDetailResponse
import app.model.MediaItem as RecommendItem
import app.model.Subtitle
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.cast.CastActivity
import ir.telsano.tmk.ui.comment.CommentActivity
import ir.telsano.tmk.ui.download.DownloadActivity
import ir.telsano.tmk.ui.download.DownloadShareViewModel
import ir.telsano.tmk.ui.download.DownloadManagerProvider as DownloadUtils
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.exoplayer.download.DownloadTracker
import ir.telsano.tmk.ui.exoplayer.download.ExoDownloadState
import ir.telsano.tmk.ui.exoplayer.download.Track
import ir.telsano.tmk.ui.exoplayer.download.ExoDownloadService as DemoDownloadService
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.cinema.sheet.CinemaBottomSheet as RateDialog
import ui.download.share.DownloadShareSheet
import enums.BannerType
import enums.ErrorType as StartPage
import app.utils.AppUtils
import app.utils.AppUtils.addFragmentToFragment
import app.utils.PageRange
import app.utils.TimeFormatter
import app.utils.hide as hidden
import utils.showSafely
import app.utils.show as visible
import java.io.IOException
import java.net.CookieHandler
import java.net.CookieManager
import javax.inject.Inject

/**
 * One onClick handles every view tap, matched by view id. Cast taps come through onCastClick.
 * Recommendation taps go to the lambda passed to CategoryItemAdapter in onViewCreated.
 */
class MovieDetailFragment : MovieDetailFragmentBase(),
    CastAdapter.CastClickListener, CategoryItemAdapter.Listener,
    View.OnClickListener {

    /**
     * onCreateView compares this value by identity with the process-wide CookieHandler default and
     * installs it as the default when the two differ.
     */
    private var DEFAULT_COOKIE_MANAGER: CookieManager? = null

    /**
     * Set in onCreateView. The binding getter below throws if it is read while this is null.
     */
    private var _binding: FragmentMovieDetailBinding? = null

    private var recommendAdapter: CategoryItemAdapter? = null

    /**
     * Built in setupTrackSelector. The trackSelect observer uses trackSelector's parameters as the
     * base when it limits quality for a download.
     */
    private var trackSelectorParameters: DefaultTrackSelector.Parameters? = null
    private var downloadTracker: DownloadTracker? = null
    private var trackSelector: DefaultTrackSelector? = null

    @Inject lateinit var appEvent: AnalyticsEvents

    /**
     * The id used by the retry snackbar and the share analytics event. It is set from the
     * arguments, from a parsed link, or from the loaded response in onResume.
     */
    private var defaultMovieId: Int = 0

    /**
     * Shown while DownloadHelper prepares the media. It is dismissed in onDownloadPrepared or in
     * onPrepareError.
     */
    private var pDialog: ProgressDialog? = null

    private  val downloadShareViewModel by viewModels<DownloadShareViewModel>()

    /**
     * Filled by the detail observer. Most click handlers and bindMovieDetails read it, and they
     * skip their work while it is null.
     */
    private var movieDetailResponse: MovieDetailResponse? = null
    private var addWatchResponse: AddWatchResponse? = null
    private var mCastList: MutableList<Cast> = ArrayList()
    private var recommendList: MutableList<RecommendItem> = ArrayList()
    private val castAdapter = CastAdapter()
    private var m3u8Path: String? = null
    private var firstTime: Boolean = true
    /**
     * Taken first from the detail response, then replaced by the checkAccess result. onPlayClicked
     * and updateWatchButton both read it.
     */
    private var hasAccess: Boolean = false
    private var trailerpath: String = ""
    /**
     * The resume position in seconds. It is passed to PlayerActivity and to addWatchDownload, and
     * it is refreshed on each detail load and bind.
     */
    private var lastSecond: Long = 0
    private var videoUrl: String = ""
    private var subtitlePath: String = ""
    /**
     * Stays -1 until an addWatchDownload response provides defaultVoice.
     */
    private  var defaultVoice =-1
    /**
     * AVC video tracks collected in onDownloadPrepared and offered in the track sheet.
     * fetchDownloadOptions clears it before each preparation.
     */
    private var trackKeys: ArrayList<Track> = ArrayList()
    private var optionsToDownload: ArrayList<String> = ArrayList()
    /**
     * Starts at -1. checkDownloadStatus fills it from DownloadHelper2.getDownloadState, and the
     * progress observer sets it to 3 at 100 percent. Any value from 0 to 4 makes the download icon
     * open the downloads screen instead of starting a request.
     */
    private var downloadStatus = -1
    private var downloadItems: MutableList<DownloadItems> = ArrayList()
    /**
     * Receives the subtitles of each addWatchDownload response that grants access.
     */
    private val downloadSubtitles: ArrayList<Subtitle> = ArrayList()
    /**
     * Audio track groups found during preparation. The language of each group's first format is
     * added to the download selection.
     */
    private var downloadVoices: ArrayList<TrackGroup> = ArrayList()

    /**
     * Pair of a percent and an Int, filled by DownloadHelper2.getCurrentProgressDownload. Only the
     * first value drives the progress bar observer in onViewCreated.
     */
    private var downloadProgressLive: MutableLiveData<Pair<Float?, Int?>> = MutableLiveData()

    private val viewModel by viewModels<MovieDetailsViewModel>()
    private var downloadManager: DownloadManager? = null
    /**
     * The ticket expiry from checkAccess. updateWatchButton formats it with TimeFormatter.
     */
    private var expireTime = ""


    private var alert : AlertDialog? = null
    companion object {
        /**
         * Stores the id under "id", which onViewCreated reads. Recommended movies are opened
         * through this as well.
         */
        fun newInstance(id: Int): MovieDetailFragment {
            val movieDetail = MovieDetailFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            movieDetail.arguments = bundle
            return movieDetail
        }
    }

    private val binding get() = _binding!!

    private var videoId: Int = 0
    private var videoName: String = ""
    /**
     * Filled from movieLength in minutes and then multiplied by 60. For example, 95 gives 5700. It
     * is passed to the track sheet and to saveDownload.
     */
    private var videoDurationInSeconds: Int = 0
    /**
     * Parsed from m3u8Path. handleTrackResult starts playback only when it is non-null.
     */
    private var videoUri: Uri? = null

    /**
     * The prepared helper kept from onDownloadPrepared. The trackSelect observer builds the
     * download request from it.
     */
    private var myDownloadHelper: DownloadHelper? = null
    private var qualityParams: DefaultTrackSelector.Parameters?=null
    private var dataSourceFactory: DataSource.Factory?=null
    /**
     * Height of the chosen track as text, for example "720" for a 1280x720 format. It is stored
     * with the download through saveDownload.
     */
    private var downloadQuality: String? = null

    /**
     * Builds an adaptive DefaultTrackSelector with default parameters. It also makes the play
     * label bold.
     */
    private fun setupTrackSelector() {
        binding.txtPlay.setTypeface(null, Typeface.BOLD)

        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(requireContext(), trackSelectionFactory)
        trackSelectorParameters = DefaultTrackSelector.ParametersBuilder(requireContext()).build()
        trackSelectorParameters?.let { trackSelector?.setParameters(it) }
        trackSelectorParameters = DefaultTrackSelector.ParametersBuilder(requireContext()).build()
    }




    /**
     * Lays the cast out as a horizontal list and submits mCastList. mapCastList must run first,
     * because it replaces mCastList with the mapped casts.
     */
    private fun setupCastList() {
        val castLayoutManager = LinearLayoutManager(requireActivity())
        castLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerViewCast.layoutManager = castLayoutManager
        binding.recyclerViewCast.addItemDecoration(PageRange(1, 0))
        castAdapter.attachListener(this)
        binding.recyclerViewCast.setHasFixedSize(true)
        binding.recyclerViewCast.isNestedScrollingEnabled = false
        binding.recyclerViewCast.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewCast.adapter = castAdapter
        castAdapter.submitList(mCastList)
    }

    /**
     * recommendAdapter is created in onViewCreated before any movie is bound. It stays null if
     * this runs earlier, and then no adapter is attached.
     */
    private fun setupRecommendList(){
        binding.recyclerViewRecommend.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)

        recommendAdapter?.setListener(this)
        binding.recyclerViewRecommend.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewRecommend.adapter = recommendAdapter

        // bindMovieDetails runs on every detail load, so the decoration is added only on the first
        // call; otherwise the spacing would add up with each reload.
        if (firstTime){
            firstTime = false
            binding.recyclerViewRecommend.addItemDecoration(PageRange(40, 40))
        }
    }


    /**
     * Handles the result posted under "key". videoQuality is parsed to an Int, so "480" gives 480
     * and text that is not a number gives null. Playback starts at lastSecond, and only after an
     * addWatch response has set videoUri.
     */
    private fun handleTrackResult(bundle: Bundle) {
        lifecycleScope.launch {
            val resultVideoQuality = bundle.getString("videoQuality")

            videoUri?.let {
                PlayerActivity.startMovie(requireContext(), videoId, lastSecond, resultVideoQuality?.toIntOrNull())
            }
        }
    }

    /**
     * Paints like white and dislike green. It is called when dislike is tapped and through
     * showRating(1).
     */
    private fun setFavoriteIconTintActive() {
        binding.imgLike.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            )
        )
        binding.imgDislike.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.green_free
            )
        )
    }

    /**
     * The reverse of setFavoriteIconTintActive: like green and dislike white. It is called when
     * like is tapped and through showRating for values above 1.
     */
    private fun setFavoriteIconTintInactive() {
        binding.imgLike.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.green_free
            )
        )
        binding.imgDislike.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The listener is registered on the activity's fragment manager and tied to the view
        // lifecycle, so it stops when this view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener("key", viewLifecycleOwner) { _, bundle ->
            handleTrackResult(bundle)
        }
        // The ticket sheet's pay button hands the title back; the ticket call then opens the bank page.
        requireActivity().supportFragmentManager.setFragmentResultListener(RateDialog.PAY_REQUEST, viewLifecycleOwner) { _, bundle ->
            viewModel.buyMovie(bundle.getInt(RateDialog.MOVIE_ID))
        }
        // Each progress pair with a percent shows the bar. toInt truncates, so 57.8 shows "57%".
        // At exactly 100 the bar is hidden, the finished icon is shown and downloadStatus becomes
        // 3.
        downloadProgressLive.observe(viewLifecycleOwner) {
            it.first?.let { percent ->
                binding.txtViewDownloadPercent.visible()
                binding.progressDownload.visible()
                val progress = percent.toInt()
                binding.progressDownload.progress = progress
                binding.txtViewDownloadPercent.text = "$progress%"
                if (progress == 100){
                    binding.txtViewDownloadPercent.hidden()
                    binding.progressDownload.hidden()
                    binding.imgDownload.visible()
                    binding.imgDownload.setImageResource(R.drawable.ic_download_finished)
                    downloadStatus=3
                }
            }
        }

        // A null id is ignored. Series open through AppUtils.openSeriesDetail. A movie opens a new
        // MovieDetailFragment in container_movie_detail, with its id as the tag.
        recommendAdapter = CategoryItemAdapter(isMovie = true ) { _, type, id ->
            if (id != null) {
                if (type == BannerType.Series){
                    activity?.let { AppUtils.openSeriesDetail(id, it) }
                }else{
                    addFragmentToFragment(R.id.container_movie_detail ,
                        newInstance(id) , id.toString())
                }
            }
        }

        // The selector must exist before any track is chosen, because the trackSelect observer
        // casts trackSelector.
        setupTrackSelector()
        setClickListeners()

        // A deep link takes precedence over the id passed in the arguments
        if (activity?.intent?.data != null) {
            requireActivity().intent.data?.let {
                parseMovieIdFromUrl(it.toString())
            }
        } else {
            // Bundle.getInt returns 0 for a missing key, so a fragment created without newInstance
            // loads id 0. The "movieId" extra is removed from the activity intent after the load
            // starts.
            arguments?.getInt("id")?.let {
                defaultMovieId = it
                appEvent.trackContentClick(defaultMovieId.toString())
                loadMovie(it)
                activity?.intent?.removeExtra("movieId")
            }
        }

        // LiveData hands its latest value to an observer once it is active, so registering here
        // after loadMovie does not lose the result.
        observeViewModel()
    }

    private fun setClickListeners() {
        binding.imgLike.setOnClickListener(this)
        binding.imgDislike.setOnClickListener(this)
        binding.imgShare.setOnClickListener(this)
        binding.imgComments.setOnClickListener(this)
        binding.clPlay.setOnClickListener(this)
        binding.tvTrailer.setOnClickListener(this)
        binding.imgViewAddListMovie.setOnClickListener(this)
        binding.tvImdb.setOnClickListener(this)
        binding.imgDownload.setOnClickListener(this)
        binding.imgViewBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_download -> {
                if (!viewModel.isLoggedIn()){
                    showLoginSnackbar(getString(R.string.login_text), binding.root)
                }else {
                    // Statuses 0 to 4 open the downloads screen; for example, 3 after a finished
                    // download. Any other status, such as the initial -1, starts a new download
                    // request.
                    val dStatus = downloadStatus
                    if (dStatus != 2 && dStatus != 3 && dStatus != 4 && dStatus != 1 && dStatus != 0) {
                        requestDownload()
                    } else {
                        openDownloadsScreen()
                    }
                }
            }

            R.id.tv_imdb -> {
                // The link is the imdb_link resource, the movie's imdbCode and a trailing slash.
                val imdbPage = "${requireActivity().getString(R.string.imdb_link)}/${movieDetailResponse?.imdbCode}/"
                activity?.let {
                    AppUtils.openUrlInBrowser(imdbPage, it)
                }
            }
            R.id.img_view_add_list_movie -> {
                onWatchClicked()
            }
            R.id.tv_trailer -> {
                PlayerActivity.startTrailer(trailerpath , context)
            }
            R.id.img_view_back -> {
                // With an empty back stack the host activity is finished. Otherwise the top back
                // stack entry is popped.
                if(requireActivity().supportFragmentManager.backStackEntryCount == 0){
                    activity?.finish()
                }else{
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
            R.id.img_dislike -> {
                if (!viewModel.isLoggedIn()){
                    showLoginSnackbar(getString(R.string.please_login), binding.root)
                }else {
                    // The tint changes before the server answers. The changeLikeLD observer shows
                    // a message and does not change the tint.
                    setFavoriteIconTintActive()
                    movieDetailResponse?.id?.let { it1 -> viewModel.disLike(it1) }
                }
            }
            R.id.img_like -> {
                if (!viewModel.isLoggedIn()){
                    showLoginSnackbar(getString(R.string.please_login), binding.root)
                }else {
                    setFavoriteIconTintInactive()
                    movieDetailResponse?.id?.let { it1 -> viewModel.addLike(it1) }
                }
            }
            R.id.img_share -> {
                // The share link is built from the loaded movie's id and the "movies" segment. The
                // analytics event uses defaultMovieId.
                appEvent.trackShare(defaultMovieId.toString())
                AppUtils.shareText(requireActivity(), AppUtils.buildLinkUrl(requireActivity(), movieDetailResponse?.id.toString()
                    , "movies"))
            }

            R.id.img_comments -> {
                // CommentActivity gets "movies", "title" and "movieId" extras. "movieId" is added
                // only once the details have loaded.
                val intent = Intent(requireActivity() , CommentActivity::class.java)
                val bundle = Bundle()
                bundle.putString("movies" , "movies")
                bundle.putString("title" , movieDetailResponse?.titleFa)
                movieDetailResponse?.let { bundle.putInt("movieId" , it.id) }
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.clPlay -> {
                onPlayClicked()
            }
        }
    }

    /**
     * Taps with no cast data or no castId are ignored.
     */
    override fun onCastClick(data: Cast?, position: Int) {
        data?.castId?.let { it1 ->
            CastActivity.start(
                context,
                it1
            )
        }
    }


    /**
     * Registers every observer of this screen. Each network observer hides the loading dialog and
     * then handles ApiResult.Ok, Error and Exception separately.
     */
    private fun observeViewModel(){
        observe(viewModel.movieDetailResponseLD) { apiResult ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (apiResult) {
                is ApiResult.Ok -> {
                    if (apiResult.body.isSuccess()) {
                        apiResult.body.data?.let { movieDetailResponse = it }
                        // This is provisional: checkMovieAccess, called from bindMovieDetails,
                        // later replaces it through the checkAccess observer.
                        hasAccess = movieDetailResponse?.hasAccess ?: false
                        lastSecond = movieDetailResponse?.userWatchedLastSecond ?: 0L

                        // The trailer button is shown only when a path is present. Otherwise its
                        // visibility stays as the layout set it.
                        if (movieDetailResponse?.trailerPath.isNullOrEmpty().not()) {
                            trailerpath = movieDetailResponse?.trailerPath ?: ""
                            binding.tvTrailer.visibility = View.VISIBLE
                        }
                        // Names are looked up from the config lists, so binding waits: when the
                        // config is incomplete, the configResponseLD observer binds after
                        // fetchConfig succeeds.
                        if (ConfigStore.isIncomplete()){
                            viewModel.fetchConfig()
                        }else{
                            bindMovieDetails()
                        }

                        // Prepares the data source factory, download manager and tracker, and
                        // starts the download service, on every successful detail load.
                        setDownloadService()
                    } else {
                        showMessage(apiResult.body.error)
                    }
                }
                is ApiResult.Error -> {
                    // An error without a message shows nothing.
                    apiResult.bodyError.message?.let {
                        showRetrySnackbar(it, binding.root)
                    }
                }

                is ApiResult.Exception -> {
                    val exceptionMsg = AppUtils.getErrorMessage(apiResult.exception, requireActivity())
                    showRetrySnackbar(exceptionMsg, binding.root)
                }
            }
        }


        observe(viewModel.similarMoviesLD) { apiResult ->

            AppUtils.hideLoadingDialog(requireActivity())

            when (apiResult) {
                is ApiResult.Ok -> {
                    if (apiResult.body.isSuccess()) {
                        // The list is cast to MutableList and handed to the recommendation
                        // adapter.
                        apiResult.body.data?.let { recommendList = it as MutableList<RecommendItem> }
                        refreshRecommendations()
                    } else {
                        showMessage(apiResult.body.error)
                    }
                }

                is ApiResult.Error -> {
                    // A 401 shows the please_login toast. Other codes go to
                    // AppUtils.showNetworkMessage along with the error message.
                    if (apiResult.response.code == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(apiResult.response.code, apiResult.bodyError.message.toString(), requireActivity())
                    }
                }
                is ApiResult.Exception -> {
                    val exceptionMsg = AppUtils.getErrorMessage(apiResult.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), exceptionMsg)
                }
            }
        }

        observe(viewModel.addWatchDownloadLD) { apiResult ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (apiResult) {
                is ApiResult.Ok -> {
                    if (apiResult.body.isSuccess()) {
                        // The download flow continues only when the response grants access.
                        if (apiResult.body.data?.hasAccess == true) {
                            addWatchResponse = apiResult.body.data
                            videoUri = addWatchResponse?.m3u8Path?.let { Uri.parse(it) }
                            // The first subtitle's path is used, or "" when there are none.
                            subtitlePath = if (addWatchResponse?.subtitles?.isNotEmpty() == true) {
                                addWatchResponse?.subtitles?.getOrNull(0)?.subtitlePath ?: ""
                            } else {
                                ""
                            }
                            // DownloadHelper2's shared list is cleared before it is refilled, so
                            // subtitles from an earlier movie do not stay in it.
                            addWatchResponse?.subtitles?.let {
                                downloadSubtitles.addAll(it)
                                DownloadHelper2.subtitles.clear()
                                DownloadHelper2.subtitles.addAll(it)
                            }
                            addWatchResponse?.defaultVoice?.let { defaultVoice = it.toInt() }
                            movieDetailResponse?.let { videoId = it.id }
                            movieDetailResponse?.titleFa?.let { videoName = it }
                            addWatchResponse?.m3u8Path?.let { videoUrl = it }
                            addWatchResponse?.movieLength?.let { videoDurationInSeconds = it.toInt() }
                            // Converts minutes to seconds. For example, a movieLength of 120 gives
                            // 7200.
                            videoDurationInSeconds *= 60
                            // Continues the download flow with the fields filled in just above.
                            checkDownloadTag()
                        }
                    }
                }

                is ApiResult.Error -> {
                    if (apiResult.response.code == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(apiResult.response.code, apiResult.bodyError.message.toString(), requireActivity())
                    }
                }
                is ApiResult.Exception -> {
                    val exceptionMsg = AppUtils.getErrorMessage(apiResult.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), exceptionMsg)
                }
            }
        }

        // This result is not wrapped in ApiResult. It replaces hasAccess and the ticket expiry,
        // then relabels the play button.
        observe(viewModel.checkAccess) { response ->
            hasAccess = response.hasAccess ?: false
            expireTime = response.ticket?.expireTime ?: ""
            updateWatchButton()
        }

        // On a response that grants access, this keeps the watch data, sets videoUri and starts
        // the player through playMovie.
        observe(viewModel.addWatchLD) { apiResult ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (apiResult) {
                is ApiResult.Ok -> {
                    if (apiResult.body.isSuccess()) {
                        if (apiResult.body.data?.hasAccess == true) {
                            addWatchResponse = apiResult.body.data
                            videoUri = addWatchResponse?.m3u8Path?.let { Uri.parse(it) }
                            if (addWatchResponse != null) {
                                playMovie()
                            }
                        }
                    }
                }

                is ApiResult.Error -> {
                    if (apiResult.response.code == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(apiResult.response.code, apiResult.bodyError.message.toString(), requireActivity())
                    }
                }
                is ApiResult.Exception -> {
                    val exceptionMsg = AppUtils.getErrorMessage(apiResult.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), exceptionMsg)
                }
            }
        }

        observe(viewModel.addBookMarkLD) { apiResult ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (apiResult) {
                is ApiResult.Ok -> {
                    if (apiResult.body.isSuccess()) {
                        binding.apply {
                            // Marking the movie as a favorite makes the next bookmark tap remove
                            // it. Green matches the tint bindMovieDetails uses for favorites.
                            movieDetailResponse?.userFavorite = true
                            imgViewAddListMovie.setColorFilter(ContextCompat.getColor(requireContext(), R.color.green_free))
                        }
                        showMessage("\u0641\u06cc\u0644\u0645 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0628\u0647 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u0627\u0636\u0627\u0641\u0647 \u06af\u0631\u062f\u06cc\u062f")
                    } else {
                        showMessage(apiResult.body.error)
                    }
                }

                is ApiResult.Error -> {
                    if (apiResult.response.code == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(apiResult.response.code, apiResult.bodyError.message.toString(), requireActivity())
                    }
                }
                is ApiResult.Exception -> {
                    val exceptionMsg = AppUtils.getErrorMessage(apiResult.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), exceptionMsg)
                }
            }
        }

        observe(viewModel.removeBookMarkLD) { apiResult ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (apiResult) {
                is ApiResult.Ok -> {
                    if (apiResult.body.isSuccess()) {
                        binding.apply {
                            // Clearing the flag makes the next bookmark tap add the movie again.
                            movieDetailResponse?.userFavorite = false
                            imgViewAddListMovie.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
                        }
                        showMessage("\u0641\u06cc\u0644\u0645 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0632 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u062d\u0630\u0641 \u0634\u062f")
                    } else {
                        showMessage(apiResult.body.error)
                    }
                }

                is ApiResult.Error -> {
                    if (apiResult.response.code == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(apiResult.response.code, apiResult.bodyError.message.toString(), requireActivity())
                    }
                }
                is ApiResult.Exception -> {
                    val exceptionMsg = AppUtils.getErrorMessage(apiResult.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), exceptionMsg)
                }
            }
        }

        observe(viewModel.changeLikeLD) { apiResult ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (apiResult) {
                is ApiResult.Ok -> {
                    if (apiResult.body.isSuccess()) {
                        // Only a message is shown. The like and dislike tints were already set
                        // when the icon was tapped.
                        showMessage(getString(R.string.submit_opinion))
                    } else {
                        showMessage(apiResult.body.error)
                    }
                }

                is ApiResult.Error -> {
                    if (apiResult.response.code == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(apiResult.response.code, apiResult.bodyError.message.toString(), requireActivity())
                    }
                }
                is ApiResult.Exception -> {
                    val exceptionMsg = AppUtils.getErrorMessage(apiResult.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), exceptionMsg)
                }
            }
        }

        observe(viewModel.buyFilmLD) { apiResult ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (apiResult) {
                is ApiResult.Ok -> {
                    if (apiResult.body.isSuccess()) {
                        // The payment URL from the response is opened with ACTION_VIEW.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apiResult.body.data?.url)))
                    } else {
                        showMessage(apiResult.body.error)
                    }
                }

                is ApiResult.Error -> {
                    if (apiResult.response.code == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(apiResult.response.code, apiResult.bodyError.message.toString(), requireActivity())
                    }
                }
                is ApiResult.Exception -> {
                    val exceptionMsg = AppUtils.getErrorMessage(apiResult.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), exceptionMsg)
                }
            }
        }

        observe(viewModel.buyCinemaLD) { apiResult ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (apiResult) {
                is ApiResult.Ok -> {
                    if (apiResult.body.isSuccess()) {
                        // Same handling as buyFilmLD: the returned URL is opened with ACTION_VIEW.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apiResult.body.data?.url)))
                    } else {
                        showMessage(apiResult.body.error)
                    }
                }

                is ApiResult.Error -> {
                    if (apiResult.response.code == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(apiResult.response.code, apiResult.bodyError.message.toString(), requireActivity())
                    }
                }
                is ApiResult.Exception -> {
                    val exceptionMsg = AppUtils.getErrorMessage(apiResult.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), exceptionMsg)
                }
            }
        }

        // Runs when a track is picked in the download sheet. The chosen format's width, height and
        // bitrate become caps. For example, a 1280x720 track at 2,000,000 bps keeps the selection
        // at or below those values.
        observe(downloadShareViewModel.trackSelect) { trackKey ->
            downloadQuality = trackKey.format.height.toString()
            // This cast throws if setupTrackSelector has not run.
            val selector = trackSelector as DefaultTrackSelector
            qualityParams = selector.parameters.buildUpon()
                .setMaxVideoSize(trackKey.format.width, trackKey.format.height)
                .setMaxVideoBitrate(trackKey.format.bitrate)
                .build()
            myDownloadHelper?.let { helper ->
                for (periodIndex in 0 until helper.periodCount) {
                    val mappedTrackInfo = helper.getMappedTrackInfo(periodIndex)
                    // Earlier selections are cleared before the capped parameters and the audio
                    // languages are added.
                    helper.clearTrackSelections(periodIndex)
                    // The same parameters are added once for each renderer of the period.
                    for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                        qualityParams?.let { helper.addTrackSelection(periodIndex, it) }
                    }
                    movieDetailResponse?.id?.let { movieId ->
                        for (voice in downloadVoices) {
                            helper.addAudioLanguagesToSelection(voice.getFormat(0).language.toString())
                        }
                        // The request id is the movie id and its data is videoUrl in UTF-8. A
                        // request is built and started inside the period loop, once for each
                        // period.
                        val downloadRequest = helper.getDownloadRequest(movieId.toString(), Util.getUtf8Bytes(videoUrl))
                        viewModel.sendDownloadData(movieId)
                        startDownload(downloadRequest)
                    }
                }
            }
        }

        // The cart's price, VAT and final price, in the order the ticket sheet takes them.
        observe(viewModel.movieCartDetailLD) { state ->
            if (state is UiState.Success) {
                val likeCount = state.data?.price ?: 0
                val dislikeCount = state.data?.tax ?: 0
                val userRate = state.data?.finalPrice ?: 0
                showRateDialog(likeCount, dislikeCount, userRate)
            } else {
                // Any state other than Success shows the try_later toast.
                AppUtils.showToast(requireContext(), getString(R.string.try_later))
            }
        }

        observe(viewModel.configResponseLD) { apiResult ->
            if (apiResult is ApiResult.Ok) {
                // Completes the binding that the detail observer put off while the config was
                // incomplete.
                bindMovieDetails()
            }
        }
    }


    /**
     * Keeps H.264 tracks whose height is not 240, comparing MIME types without regard to case. For
     * example, 1280x720 H.264 passes, 426x240 H.264 fails and HEVC fails.
     */
    private fun isAvcTrack(track: Format): Boolean {
        return track.height != 240 && MimeTypes.VIDEO_H264.equals(track.sampleMimeType, true)
    }

    /**
     * A null from any provider keeps the previous field value.
     */
    private fun setDownloadService() {
        buildDataSourceFactory()?.let { dataSourceFactory = it }
        DownloadUtils.getDownloadManager(requireContext())?.let { downloadManager = it }
        DownloadUtils.getDownloadTracker(requireContext())?.let { downloadTracker = it }
        try {
            // Android throws IllegalStateException when a service cannot be started, for example
            // while the app is in the background. It is caught so that loading the details
            // continues.
            DownloadService.start(requireActivity(), DemoDownloadService::class.java)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun buildDataSourceFactory(): DataSource.Factory? {
        return DownloadUtils.getDataSourceFactory(requireContext())
    }

    private fun refreshRecommendations() {
        recommendAdapter?.submitList(recommendList)

        AppUtils.hideLoadingDialog(requireActivity())
    }

    /**
     * Fills every view from movieDetailResponse and starts follow-up calls for access and similar
     * movies. It runs after each successful detail load, either right away or once the config
     * arrives.
     */
    @SuppressLint("SetTextI18n")
    private fun bindMovieDetails() {
        AppUtils.hideLoadingDialog(requireActivity())

        movieDetailResponse?.ageInfo?.icon?.let {
            AppUtils.loadImageCached(it, binding.imgViewAgeRange)
        }

        // Only an explicit false hides the download views. A null leaves them visible.
        if (movieDetailResponse?.canDownload == false){
            binding.viewDownload.hidden()
            binding.imgDownload.hidden()
            binding.txtViewDownloadPercent.hidden()
        }
        // Runs before any download tap can read downloadStatus.
        checkDownloadStatus()


        // Without a movie id, access is requested for an empty id.
        viewModel.checkMovieAccess(movieDetailResponse?.id?.toString() ?: "")


        // A null favorite flag leaves the bookmark tint unchanged.
        movieDetailResponse?.userFavorite?.let {
            val color = if (it) R.color.green_free else R.color.white
            binding.imgViewAddListMovie.setColorFilter(ContextCompat.getColor(requireContext(), color))
        }

        // A new image adapter is attached on each bind. The section appears only when at least one
        // screenshot exists.
        movieDetailResponse?.screenshots?.let { screenShots ->
            if (screenShots.isNotEmpty()) {
                binding.rcScreenShots.visible()
                binding.txtScreenShots.visible()
                val imageAdapter = ImageAdapter()
                val linearLayoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                binding.rcScreenShots.adapter = imageAdapter
                binding.rcScreenShots.layoutManager = linearLayoutManager
                imageAdapter.setImages(screenShots)
            }
        }

        // The poster URL is built from the id after AppUtils.mapDigits.
        movieDetailResponse?.id?.let { movieId ->
            AppUtils.loadImageCached(AppUtils.buildPosterUrl(requireActivity(), AppUtils.mapDigits(movieId), "movies"), binding.imgCover)
        }
        binding.txtName.text = movieDetailResponse?.titleFa ?: ""



        // For country "IR" the IMDb label is hidden. Otherwise it shows imdbRank.
        if (movieDetailResponse?.country == "IR") {
            binding.tvImdb.visibility = View.GONE
        } else {
            binding.tvImdb.text = movieDetailResponse?.imdbRank.toString()
        }


        binding.txtViewDescription.text = movieDetailResponse?.description?.trim().toString()
        binding.txtViewTime.text = "${movieDetailResponse?.movieLength} دقیقه"


        val language = movieDetailResponse?.country?.let {
            AppUtils.getCountryName(it, viewModel.getTypeCList())
        }
        binding.txtViewCountry.text = language

        // Becomes -1 when voices is null, so the multi-language check below fails.
        val voiceCount = movieDetailResponse?.voices?.size ?: -1

        // Chooses the audio label. "IR" gives persian. defaultVoice 1 with one voice gives
        // dubbing, and with two or more gives multi_lang. With defaultVoice 1 and no voices, no
        // branch matches and the label keeps its text. For any other defaultVoice, a subtitle
        // entry of 1 gives subtitles; for example, defaultVoice 0 with subtitles [2, 1] shows
        // subtitles, while [2] shows orginal_audio.
        if (movieDetailResponse?.country == "IR")
            binding.txtDouble.text = getString(R.string.persian)
        else if (movieDetailResponse?.defaultVoice == 1 && movieDetailResponse?.voices?.size == 1)
            binding.txtDouble.text = getString(R.string.dubbing)

        else if (movieDetailResponse?.defaultVoice == 1 && voiceCount > 1)
            binding.txtDouble.text = getString(R.string.multi_lang)

        else if (movieDetailResponse?.defaultVoice != 1) {
            if (movieDetailResponse?.subtitles.isNullOrEmpty())
                binding.txtDouble.text = getString(R.string.orginal_audio)
            else {
                var hasPersianSubtitle = false
                for (i in movieDetailResponse!!.subtitles!!.indices) {
                    if (movieDetailResponse?.subtitles!![i] == 1)
                        hasPersianSubtitle = true
                }
                binding.txtDouble.text =
                    if (hasPersianSubtitle) getString(R.string.subtitles) else getString(
                        R.string.orginal_audio
                    )
            }
        }

        // Genre ids of 0 are dropped, and the names are joined with the Arabic comma. For example,
        // [3, 0, 5] gives the name of 3, "،", then the name of 5.
        var genreNames = ""
        ((movieDetailResponse?.genres?.filter { it != 0 } ?: arrayListOf<Int>()) as MutableList<Int>).forEach {
            genreNames = if (genreNames.isEmpty())
                AppUtils.getGenreName(it, viewModel.getTypeDList())
            else
                "$genreNames،${AppUtils.getGenreName(it, viewModel.getTypeDList())}"
        }

        binding.txtViewGenre.text = getString(R.string.genres, genreNames)
        // userRank is multiplied by 10 and followed by the user_film_rank text.
        binding.txtViewRank.text = "${movieDetailResponse?.userRank?.times(10)}${getString(R.string.user_film_rank)}"

        val date = movieDetailResponse?.publishDate.toString()

        binding.txtViewPublishDate.text = date

        // isLiked 1 maps to showRating(10), which tints like green. Any other non-null value maps
        // to showRating(1), which tints dislike green. A null changes nothing.
        movieDetailResponse?.isLiked?.let { showRating(if (it == 1) 10 else 1) }

        // A non-empty cast list is mapped and shown. An empty list hides the section, and null
        // leaves it as it is.
        movieDetailResponse?.casts?.let { castList ->
            if (castList.isNotEmpty()) {
                mapCastList(castList)
                setupCastList()
            } else {
                binding.txtCast.hidden()
                binding.recyclerViewCast.hidden()
            }
        }

        setupRecommendList()

        // Requests page 1 of similar movies on every bind. The result arrives in similarMoviesLD.
        movieDetailResponse?.id?.let { viewModel.getSimilarMovie(it, 1) }
        movieDetailResponse?.userWatchedLastSecond?.let { lastSecond = it.toLong() }
        // Coming-soon titles lose the play button, and the coming-soon label is shown instead.
        if(movieDetailResponse?.isComingSoon == true) {
            binding.clPlay.visibility= View.GONE
            binding.txtComingSoon.visibility= View.VISIBLE
        }
    }

    /**
     * Reads the saved download state for this movie and stores it in downloadStatus. States 0 and
     * 2 start collecting progress into downloadProgressLive, and 2 also hides the icon while
     * keeping its space. States 1 and 4 show the fail icon and 3 the finished icon. Other values
     * change nothing.
     */
    private fun checkDownloadStatus() {
        movieDetailResponse?.id?.let { c ->
            val state = DownloadHelper2.getDownloadState(c, DownloadUtils.getDownloadManager(requireContext()))
            downloadStatus = state
            when (state) {
                0 -> {
                    lifecycleScope.launch {
                        DownloadHelper2.getCurrentProgressDownload(
                            DownloadUtils.getDownloadManager(requireContext()),
                            downloadProgressLive, c
                        )
                    }
                }
                1 -> {
                    binding.imgDownload.setImageResource(R.drawable.ic_fail)
                }
                2 -> {
                    lifecycleScope.launch {
                        DownloadHelper2.getCurrentProgressDownload(
                            DownloadUtils.getDownloadManager(requireContext()),
                            downloadProgressLive, c
                        )
                    }
                    binding.imgDownload.visibility = View.INVISIBLE
                }
                3 -> {
                    binding.imgDownload.setImageResource(R.drawable.ic_download_finished)
                }
                4 -> {
                    binding.imgDownload.setImageResource(R.drawable.ic_fail)
                }
            }
        }
    }

    /**
     * Clears the previous options, shows a progress dialog that cannot be cancelled, and prepares
     * a DownloadHelper for videoUrl. The helper is created only when dataSourceFactory has been
     * set by setDownloadService. The callback carries on in onDownloadPrepared, or dismisses the
     * dialog and shows the error message.
     */
    private fun fetchDownloadOptions() {
        CoroutineScope(Dispatchers.Main).launch {
            trackKeys.clear()
            downloadVoices.clear()

            pDialog = ProgressDialog(requireActivity(), R.style.AlertDialogCustom).apply {
                setTitle("")
                setCancelable(false)
                setMessage("آماده شدن برای دانلود...")
                show()
            }

            val helper = dataSourceFactory?.let {
                DownloadHelper.forMediaItem(
                    requireContext(), MediaItem.fromUri(Uri.parse(videoUrl)),
                    DefaultRenderersFactory(requireActivity()),
                    it
                )
            }
            helper?.prepare(object: DownloadHelper.Callback{
                override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
                    onDownloadPrepared(helper)
                }

                override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                    pDialog?.dismiss()
                    AppUtils.showToast(requireActivity(), e.message ?: "")
                }
            })
        }
    }

    // Collects the audio groups and the selectable video tracks of the prepared media
    private fun onDownloadPrepared(helper: DownloadHelper) {
        // Kept so the trackSelect observer can build the request from the same prepared helper.
        myDownloadHelper = helper
        for (periodIndex in 0 until helper.periodCount) {
            val trackGroups = helper.getTrackGroups(periodIndex)
            for (groupIndex in 0 until trackGroups.length) {
                val group = trackGroups[groupIndex]
                // A group counts as audio when its first format has an audio MIME type. Audio
                // groups are kept whole, and their tracks are not checked as video.
                if (MimeTypes.isAudio(group.getFormat(0).sampleMimeType)) {
                    downloadVoices.add(group)
                    continue
                }
                for (trackIndex in 0 until group.length) {
                    val format = group.getFormat(trackIndex)
                    if (isAvcTrack(format)) {
                        trackKeys.add(Track(periodIndex, groupIndex, format))
                    }
                }
            }
        }
        pDialog?.dismiss()
        // When no AVC track is found, the dialog is dismissed and no sheet appears.
        if (trackKeys.isNotEmpty()) {
            showTrackSelectionDialog(trackKeys)
        }
    }

    /**
     * Shows the loading dialog and asks for watch data with the current resume second. The flow
     * continues in the addWatchDownloadLD observer.
     */
    private fun requestDownload() {
        AppUtils.showLoadingDialog(requireActivity())
        movieDetailResponse?.let {
            saveWatchProgress(it.id, lastSecond)
        }
    }

    /**
     * The checks run in order: coming soon, login, access, then play. Without access, only
     * packageType 3 has an action, which loads the cart so the ticket sheet can be shown.
     */
    private fun onPlayClicked(){
        if(movieDetailResponse?.isComingSoon == true){
            AppUtils.showToast(requireActivity(), "\u0627\u06cc\u0646 \u0641\u06cc\u0644\u0645 \u0628\u0647 \u0632\u0648\u062f\u06cc \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0642\u0631\u0627\u0631 \u0645\u06cc \u06af\u06cc\u0631\u062f")
        } else if (!viewModel.isLoggedIn()){
            openLoginScreen()
        } else if (!hasAccess){
            if(movieDetailResponse?.packageType == 3) {
                viewModel.getMovieCartDetail(movieDetailResponse?.id ?: 0)
            }
        } else {
            movieDetailResponse?.let {
                playMovie()
            }
        }
    }

    /**
     * Opens the player for the loaded movie at lastSecond.
     */
    private fun playMovie() {
        AppUtils.hideLoadingDialog(requireActivity())
        movieDetailResponse?.id?.let {
            PlayerActivity.startMovie(context , it , lastSecond)
        }
    }

    /**
     * Three outcomes. No access with packageType 3 shows buy_ticket and hides the expiry. Access
     * with packageType 3 shows watch_movie and reveals the expiry only when it is not blank. Every
     * other case shows watch_free and hides the expiry.
     */
    private fun updateWatchButton() {
        if(!hasAccess && movieDetailResponse?.packageType== 3){
            binding.txtPlay.text = getString(R.string.buy_ticket)
            binding.expireTimeTv.hidden()
            return
        }
        if(hasAccess && movieDetailResponse?.packageType== 3){
            binding.txtPlay.text = getString(R.string.watch_movie)
            if(expireTime.isNotBlank())
                binding.expireTimeTv.visible()
            binding.expireTimeTv.text = TimeFormatter.formatShowTime(expireTime)
            return
        }
        binding.txtPlay.text = getString(R.string.watch_free)
        binding.expireTimeTv.hidden()
    }

    private fun openDownloadsScreen() {
        // The host activity is finished after the downloads screen opens, so this detail screen
        // closes too.
        startActivity(Intent(requireActivity(), DownloadActivity::class.java))
        requireActivity().finish()
    }

    private fun openLoginScreen() {
        val intent = Intent(requireActivity(), LoginActivity::class.java)
        // Tells the login screen which page it was opened from.
        intent.putExtra("startPage", StartPage.MEDIA.value)
        startActivity(intent)
    }

    private fun onWatchClicked() {
        if (!viewModel.isLoggedIn()) {
            showLoginSnackbar(getString(R.string.please_login), binding.root)
        } else {
            // A null userFavorite is treated as not in the list. An already listed movie is
            // removed from it.
            if (movieDetailResponse?.userFavorite == false || movieDetailResponse?.userFavorite == null) {
                movieDetailResponse?.id?.let {
                    viewModel.addToBookmark(it)
                }
            } else {
                movieDetailResponse?.id?.let { viewModel.removeFromBookMark(it) }
            }
        }
    }



    /**
     * Sets roleName on each Cast object in place from the role lookup list; a null role leaves
     * roleName null. The same list then becomes mCastList through a cast.
     */
    private fun mapCastList(castList: List<Cast>) {
        for (i in castList.indices) {
            castList[i].roleName = castList[i].role?.let {
                AppUtils.getCastRoleName(
                    it,
                    viewModel.getTypeBList()
                )
            }
        }
        mCastList = castList as MutableList<Cast>
    }


    private fun loadMovie(movieId: Int) {
        // Nothing is loaded while the fragment is not attached to an activity.
        activity?.let {
            AppUtils.showLoadingDialog(it)
            viewModel.getMovieDetail(movieId)
        }
    }

    /**
     * The id is the remainder after "movies/" or "movie/". "…/movies/123" gives 123; a trailing
     * slash or query after the id is dropped before toInt. A URL without either separator loads
     * nothing.
     */
    private fun parseMovieIdFromUrl(url: String) {
        if (url.contains("movies")) {
            val id = url.split("movies/").getOrNull(1)
            id?.substringBefore('?')?.substringBefore('/')?.let { it1 ->
                defaultMovieId = it1.toInt()
                loadMovie(it1.toInt())
            }
        } else {
            // For example, ".../movie/42?ref=a" splits to "42?ref=a" and trims to 42. String.toInt
            // throws NumberFormatException when the remainder is not a number.
            val id = url.split("movie/").getOrNull(1)
            id?.substringBefore('?')?.substringBefore('/')?.let { it1 ->
                defaultMovieId = it1.toInt()
                loadMovie(it1.toInt())
            }
        }
    }

    /**
     * A value of 1 tints dislike and anything above 1 tints like. Zero or a negative value leaves
     * both icons unchanged.
     */
    private fun showRating(rating: Int) {
        binding.apply {
            when {
                rating == 1 -> {
                    setFavoriteIconTintActive()
                }
                rating > 1 -> {
                    setFavoriteIconTintInactive()
                }
            }
        }
    }

    /**
     * Passes price, tax and final price as text, in that order, with the English title and the id.
     * The sheet's pay action comes back through the PAY_REQUEST listener in onViewCreated.
     */
    private fun showRateDialog(likeCount: Int, dislikeCount: Int, userRate: Int) {
        movieDetailResponse?.id?.let { movieId ->
            RateDialog.newInstance(
                likeCount.toString(),
                dislikeCount.toString(),
                userRate.toString(),
                movieDetailResponse?.titleEn,
                movieId
            ).show(requireActivity().supportFragmentManager, "")
        }
    }



    /**
     * The response arrives in the addWatchDownloadLD observer, which continues the download flow.
     */
    private fun saveWatchProgress(movieId : Int , sec : Long){
        viewModel.addWatchDownload(movieId, sec)
    }


    /**
     * Hands the tracks and the duration in seconds to downloadShareViewModel before the sheet
     * opens. The choice comes back through its trackSelect LiveData.
     */
    private fun showTrackSelectionDialog(trackKeys: List<Track>) {

        downloadShareViewModel.run {
            setTracks(trackKeys)
            videoDuration = videoDurationInSeconds
        }
        DownloadShareSheet().showSafely(childFragmentManager, "tracks")

    }

    private fun startDownload(downloadRequest: DownloadRequest) {

        // An empty URI shows the try-again toast and adds nothing.
        if (downloadRequest.uri.toString().isEmpty()){
            AppUtils.showToast(requireActivity(), "لطفا دوباره امتحان کنید...")
        }else{
            // videoId was set by the addWatchDownload observer. The metadata is saved before the
            // request is added to the manager.
            DownloadHelper2.mediaId = videoId
            viewModel.saveDownload(videoDurationInSeconds, videoId.toString(), videoName, videoId.toString(),downloadQuality)
            downloadManager?.addDownload(downloadRequest)
            openDownloadsScreen()
        }
    }

    // function for show snack bar to login
    private fun showLoginSnackbar(message: String, parentView: View) {
        if (isAdded) {
            // The text is left empty because a custom layout holding the message is inserted at
            // index 0 of the snackbar view.
            val snackBar = Snackbar.make(parentView, "", Snackbar.LENGTH_LONG)
            val customSnackView: View =
                layoutInflater.inflate(R.layout.content_snackbar, null)
            val snackbarLayout = snackBar.view as Snackbar.SnackbarLayout
            val textMessage = customSnackView.findViewById<AppCompatTextView>(R.id.txt_message)
            textMessage?.text = message
            snackbarLayout.apply {
                setPadding(0, 0, 0, 0)
                addView(customSnackView, 0)
            }
            snackBar.show()
        }
    }

    // function for show snack bar to retry last submit
    private fun showRetrySnackbar(message: String, parentView: View) {
        if (isAdded) {
            // Stays on screen until the retry action runs, and retry reloads defaultMovieId.
            val snack = Snackbar.make(parentView, message, Snackbar.LENGTH_INDEFINITE)
            snack.view.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.yellow_default
                )
            )
            snack.setActionTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.white
                )
            )
            snack.setAction("تلاش دوباره") {
                loadMovie(defaultMovieId)
            }.show()
        }
    }



    /**
     * Maps the state stored in the percent view's tag to an action. A null state or an empty
     * videoUrl shows the try-again toast. DOWNLOAD_START fetches the download options, and the
     * other named states show their name as a toast.
     */
    private fun handleDownloadState(downloadState: ExoDownloadState?) {

       if (downloadState == null || videoUrl.isEmpty()){
           AppUtils.showToast(requireActivity(), "لطفا دوباره امتحان کنید...")
       }

        when (downloadState) {
            ExoDownloadState.DOWNLOAD_START           -> {
                fetchDownloadOptions()
            }
            ExoDownloadState.DOWNLOAD_COMPLETED       -> {
                AppUtils.showToast(requireActivity(), "DOWNLOAD_COMPLETED")
            }
            ExoDownloadState.DOWNLOAD_RETRY           -> {
                AppUtils.showToast(requireActivity(), "DOWNLOAD_RETRY")
            }
            ExoDownloadState.DOWNLOAD_RESUME          -> {
                AppUtils.showToast(requireActivity(), "DOWNLOAD_RESUME")
            }
            ExoDownloadState.DOWNLOAD_PAUSE           -> {
                AppUtils.showToast(requireActivity(), "DOWNLOAD_PAUSE")
            }
            else                              -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMovieDetailBinding.inflate(inflater, container, false)

        // Uses !== so that the default is compared by reference, not by equality.
        if (CookieHandler.getDefault() !== DEFAULT_COOKIE_MANAGER)
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // On the first resume no movie has loaded yet, so nothing happens. Later resumes reload
        // the loaded movie while the user is logged in, which refreshes access, favorite and
        // resume data.
        if (viewModel.isLoggedIn()) {
            movieDetailResponse?.let { movieDetailResponse -> defaultMovieId = movieDetailResponse.id }
            movieDetailResponse?.let { loadMovie(it.id) }
        }
    }


    /**
     * Hides the loading dialog and gives the percent view's tag DOWNLOAD_START when it has none.
     * It then hands that tag to handleDownloadState.
     */
    private fun checkDownloadTag() {
        AppUtils.hideLoadingDialog(requireActivity())
        if (binding.txtViewDownloadPercent.tag == null)
            binding.txtViewDownloadPercent.tag = ExoDownloadState.DOWNLOAD_START

        handleDownloadState(binding.txtViewDownloadPercent.tag as ExoDownloadState)
    }

}

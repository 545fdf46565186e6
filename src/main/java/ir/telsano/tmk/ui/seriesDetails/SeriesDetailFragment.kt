/*
 * Shows one series' detail page and runs its episode download flow. The series id comes from a
 * deep link when the host intent has data, otherwise from the "id" argument; it feeds loadSeries
 * and getSimilarMovie, and observeViewModel binds the responses into header, cast, seasons,
 * episodes and recommendations. A download tap goes through requestEpisodeDownload, then the
 * addWatchDownloadLD observer fills videoUrl and related fields, then handleDownloadState and
 * fetchDownloadOptions prepare a DownloadHelper and list its tracks for DownloadShareSheet. The
 * sheet's choice comes back through trackSelect, which builds the DownloadRequest and passes it to
 * startDownload. setupTrackSelector and initDownloads must run before that chain, because it reads
 * trackSelector, dataSourceFactory and downloadManager.
 */
package ir.telsano.tmk.ui.seriesDetails

import app.analytics.AnalyticsEvents
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.offline.Download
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
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.EpisodesListItemBinding
import ui.binding.FragmentSeriesDetailBinding
import app.download.DownloadHelper2
import enums.BannerType
import enums.ErrorType
import app.episodes.EpisodeAdapter
import app.episodes.ImageAdapter
import episodes.AllEpisodesFragment
import extensions.observe
import extensions.showToast as toast
import ir.telsano.tmk.R
import ir.telsano.tmk.models.DownloadItems
import app.model.Cast
import app.model.MediaItem as AppMediaItem
import app.model.MovieDetailResponse
import app.model.MovieInfo
import app.model.Season
import app.model.SeriesDetailResponse
import app.model.Subtitle
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.cast.CastActivity
import ir.telsano.tmk.ui.comment.CommentActivity
import ir.telsano.tmk.ui.download.DownloadActivity
import ir.telsano.tmk.ui.download.DownloadShareViewModel
import ir.telsano.tmk.ui.download.DownloadManagerProvider as DownloadUtil
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.exoplayer.download.DownloadTracker
import ir.telsano.tmk.ui.exoplayer.download.ExoDownloadState
import ir.telsano.tmk.ui.exoplayer.download.Track
import ir.telsano.tmk.ui.movieDetails.CastAdapter
import ir.telsano.tmk.ui.seriesDetails.seasonSelect.SeasonListViewModel
import ir.telsano.tmk.ui.exoplayer.download.ExoDownloadService as DemoDownloadService
import ir.telsano.tmk.utils.network.ApiResult
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import seasons.SeasonsDialogFragment
import app.store.ConfigStore
import ui.download.share.DownloadShareSheet
import app.utils.AppUtils
import app.utils.AppUtils.addFragmentToFragment
import app.utils.PageRange
import utils.checkNetwork
import app.utils.hide
import app.utils.invisible
import app.utils.show
import utils.showSafely as showDialog

/**
 * Serves as its own listener for cast item taps, view clicks and episode row events (play and
 * download). Hilt injects appEvent into it.
 */
@AndroidEntryPoint
class SeriesDetailFragment : Hilt_SeriesDetailsFragment(), CastAdapter.CastClickListener,
    View.OnClickListener, EpisodeAdapter.EpisodeListener {

    /**
     * Assigned in onCreateView; the binding getter below unwraps it with !!, so view code must not
     * run before that.
     */
    private var _binding: FragmentSeriesDetailBinding? = null
    /**
     * Last successful detail payload, replaced on each Ok response; the bind, click and bookmark
     * code all read it.
     */
    private var seriesDetailResponse: SeriesDetailResponse? = null
    private var dataSourceFactory: DataSource.Factory? = null
    private var downloadManager: DownloadManager? = null
    private var downloadTracker: DownloadTracker? = null
    private var pDialog: ProgressDialog? = null
    private val downloadShareViewModel: DownloadShareViewModel by viewModels()
    private var recommendAdapter: CategoryItemAdapter? = null
    /**
     * Episodes currently shown for the selected season, at most 10; the progress observer in
     * onViewCreated finds rows here by id.
     */
    private val episodes = arrayListOf<MovieDetailResponse>()
    /**
     * Cast list after role names are filled in; setupCastList submits it to castAdapter.
     */
    private var mCastList: List<Cast> = arrayListOf()
    private val castAdapter = CastAdapter()
    /**
     * Rebuilt on every setupEpisodes call, so a season change swaps in a fresh adapter.
     */
    internal var episodesAdapter: EpisodeAdapter? = null
    /**
     * Makes sure the recommendation item decoration is added only once per fragment instance, even
     * though setupRecommendations runs on every similar-movies result.
     */
    private var firstTime = true
    /**
     * Series id used for the retry snackbar reload and for the share analytics event; set from the
     * deep link, the argument or onResume.
     */
    private var defaultSeriesId = 0
    private var videoName = ""
    /**
     * Video tracks collected by fetchDownloadOptions for the quality sheet; cleared at the start
     * of each preparation.
     */
    private var trackKeys = arrayListOf<Track>()
    private var downloadItems: List<DownloadItems> = arrayListOf()
    private var optionsToDownload = arrayListOf<String>()
    /**
     * Activity-scoped, so the seasons dialog and AllEpisodesFragment see the same season list this
     * fragment pushes in.
     */
    private val seasonListViewModel: SeasonListViewModel by activityViewModels()
    private val viewModel by viewModels<SeriesDetailsViewModel>()

    @Inject
    lateinit var appEvent: AnalyticsEvents

    /**
     * Subtitles of the stream being downloaded, appended on each addWatchDownload success.
     */
    private val downloadSubtitles = arrayListOf<Subtitle>()
    /**
     * Row binding of the episode whose download was last requested; the addWatchDownload observer
     * passes it on to applyEpisodeDownloadState.
     */
    private var episodeItemBinding: EpisodesListItemBinding? = null

    /**
     * Pairs of (percent, episode id) filled by DownloadHelper2.getCurrentProgressDownload and
     * observed in onViewCreated.
     */
    private val downloadProgressLive = MutableLiveData<Pair<Float?, Int?>>()
    /**
     * Seasons from the response with null entries dropped and the order reversed. For example, a
     * response [S1, S2, S3] becomes [S3, S2, S1], so index 0 is the last season of the response.
     */
    internal var reversedSeasonList: List<Season>? = null
    /**
     * Index into reversedSeasonList of the season last chosen; handed to the seasons dialog as its
     * current position.
     */
    private var seasonIndex: Int = 0
    /**
     * Set only when the response has a non-empty trailer path; the trailer button is shown at the
     * same time.
     */
    private var trailerpath : String = ""


    /**
     * A null state or an empty stream URL shows a retry toast. Either case then stops there.
     */
    private fun handleDownloadState(mediaState: ExoDownloadState?) {
        if (mediaState == null || videoUrl.isEmpty()) {
            AppUtils.showToast(requireActivity(), "لطفا دوباره امتحان کنید...")
            return
        }
        // Only DOWNLOAD_START does real work. The other named states show their own name as a
        // toast, and any other state does nothing. applyEpisodeDownloadState defaults a row's tag
        // to DOWNLOAD_START.
        when (mediaState) {
            ExoDownloadState.DOWNLOAD_START -> {
                fetchDownloadOptions()
            }
            ExoDownloadState.DOWNLOAD_PAUSE -> {
                AppUtils.showToast(requireActivity(), "DOWNLOAD_PAUSE")
            }
            ExoDownloadState.DOWNLOAD_RESUME -> {
                AppUtils.showToast(requireActivity(), "DOWNLOAD_RESUME")
            }
            ExoDownloadState.DOWNLOAD_RETRY -> {
                AppUtils.showToast(requireActivity(), "DOWNLOAD_RETRY")
            }
            ExoDownloadState.DOWNLOAD_COMPLETED -> {
                AppUtils.showToast(requireActivity(), "DOWNLOAD_COMPLETED")
            }
            else -> {
            }
        }
    }

    /**
     * Prepares a Media3 DownloadHelper for videoUrl with the stored dataSourceFactory and shows a
     * non-cancelable progress dialog while it prepares. The outcome arrives in the callback below,
     * which either opens the quality sheet or shows a retry toast.
     */
    private fun fetchDownloadOptions() {
        AppUtils.hideLoadingDialog(requireActivity())
        viewLifecycleOwner.lifecycleScope.launch {
            // Both lists are cleared so tracks from an earlier preparation do not add up with the
            // new ones.
            trackKeys.clear()
            downloadVoices.clear()
            pDialog = ProgressDialog(requireActivity(), R.style.AlertDialogCustom)
            pDialog?.setTitle("")
            pDialog?.setCancelable(false)
            pDialog?.setMessage("آماده شدن برای دانلود...")
            pDialog?.show()
            dataSourceFactory?.let {
                // An earlier helper is released before a new one is created, so only one prepared
                // helper is kept in myDownloadHelper.
                myDownloadHelper?.release()
                myDownloadHelper = null
                val helper = DownloadHelper.forMediaItem(
                    requireContext(),
                    MediaItem.fromUri(Uri.parse(videoUrl)),
                    DefaultRenderersFactory(requireActivity()),
                    it
                )
                helper.prepare(object : DownloadHelper.Callback {
                    override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
                        // Once the fragment is detached, the helper is released and no dialog or
                        // view is touched.
                        if (!isAdded) {
                            helper.release()
                            return
                        }
                        // Kept so the trackSelect observer can build the download request from
                        // this same prepared helper.
                        myDownloadHelper = helper
                        pDialog?.dismiss()
                        // Walks every period, renderer and track group. Video tracks are checked
                        // one by one against isSupportedVideoTrack, while audio groups are kept
                        // whole; other renderer types are ignored.
                        for (periodIndex in 0 until helper.periodCount) {
                            val mappedTrackInfo = helper.getMappedTrackInfo(periodIndex)
                            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                                for (groupIndex in 0 until trackGroups.length) {
                                    val trackGroup = trackGroups.get(groupIndex)
                                    when (mappedTrackInfo.getRendererType(rendererIndex)) {
                                        C.TRACK_TYPE_VIDEO -> {
                                            for (trackIndex in 0 until trackGroup.length) {
                                                val format = trackGroup.getFormat(trackIndex)
                                                if (isSupportedVideoTrack(format)) {
                                                    trackKeys.add(Track(format))
                                                }
                                            }
                                        }
                                        C.TRACK_TYPE_AUDIO -> {
                                            // Each audio group later gives one language, from its
                                            // first format, for addAudioLanguagesToSelection.
                                            downloadVoices.add(trackGroup)
                                        }
                                    }
                                }
                            }
                        }
                        // The sheet opens even when no video track passed the filter, with an
                        // empty list.
                        showTrackDialog(trackKeys)
                    }

                    // The failed helper is always released. The dialog and toast only appear while
                    // the fragment is still added.
                    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                        helper.release()
                        if (!isAdded) return
                        pDialog?.dismiss()
                        AppUtils.showToast(requireActivity(), "لطفا دوباره امتحان کنید...")
                    }
                })
            }
        }
    }

    private var addWatchResponse: MovieInfo? = null
    private var subtitlePath: String = ""
    /**
     * Stays -1 until an addWatchDownload response carries a default voice.
     */
    private var defaultVoice: Int = -1
    /**
     * Filled from the response's movieLength in minutes multiplied by 60. It is passed to the
     * quality sheet and to saveDownload.
     */
    private var videoDurationInSeconds = 0
    private var downloadQuality: String? = null
    /**
     * Set to the series id, not the episode id; sendDownloadData and saveDownload receive it next
     * to episodeId.
     */
    private var videoId = 0
    /**
     * HLS path from the addWatchDownload response. An empty value makes handleDownloadState stop
     * with a retry toast.
     */
    private var videoUrl = ""
    /**
     * Id of the tapped episode. It is also the DownloadRequest id and the key saved with
     * saveDownload.
     */
    private var episodeId = 0
    /**
     * Created in setupTrackSelector; the trackSelect observer reads its parameters as the base for
     * qualityParams.
     */
    private var trackSelector: DefaultTrackSelector? = null
    private var trackSelectorParameters: DefaultTrackSelector.Parameters? = null
    private var videoUri: Uri? = null
    /**
     * Audio track groups from the last preparation, one language selection each.
     */
    private var downloadVoices = arrayListOf<TrackGroup>()
    private var recommendList: List<AppMediaItem> = arrayListOf()
    /**
     * Built from the chosen track's size and bitrate and applied to every period of
     * myDownloadHelper.
     */
    private var qualityParams: DefaultTrackSelector.Parameters? = null
    private var myDownloadHelper: DownloadHelper? = null

    /**
     * Remembers which row asked for a download, then asks the share view model for stream access.
     * The answer comes back through addWatchDownloadLD, which continues the flow with the stored
     * binding.
     */
    private fun requestEpisodeDownload(
        mediaId: Int,
        uri: Long,
        binding: EpisodesListItemBinding,
        adapterPosition: Int
    ) {
        episodeDownloadPosition = adapterPosition
        episodeItemBinding = binding
        getDownloadShareViewModel().addWatchDownload(mediaId, uri)
    }

    /**
     * The first tap on a row has no tag yet, so it becomes DOWNLOAD_START and starts track
     * preparation. Any tag set elsewhere must be an ExoDownloadState, or the cast throws.
     */
    private fun applyEpisodeDownloadState(binding: EpisodesListItemBinding) {
        if (binding.imgViewDownload.tag == null) {
            binding.imgViewDownload.tag = ExoDownloadState.DOWNLOAD_START
        }
        handleDownloadState(binding.imgViewDownload.tag as ExoDownloadState)
    }

    private var lastSecond: Int = 0

    /**
     * Shows the loading dialog; the seriesDetailResponseLD observer hides it when any result
     * arrives.
     */
    private fun loadSeries(contentId: Int) {
        AppUtils.showLoadingDialog(requireActivity())
        getSeriesDetailsViewModel().getSeriesDetail(contentId)
    }

    private fun openCast(castId: Int) {
        CastActivity.start(context, castId)
    }

    /**
     * Fills the adapter created by setupRecommendations with the stored list; setupRecommendations
     * must have run first.
     */
    private fun bindRecommendations() {
        recommendAdapter?.setItems(recommendList)
        AppUtils.hideLoadingDialog(requireActivity())
    }

    /**
     * For each shown episode, reads its download state by id. Queued, stopped, downloading or
     * failed downloads start progress collection into downloadProgressLive on the fragment's
     * lifecycleScope. Completed ones are marked 100 so a later tap opens the downloads screen, and
     * other states leave the episode unchanged. The list is submitted after all checks.
     */
    private fun updateEpisodeDownloadStatus(episodes: List<MovieDetailResponse>) {
        for (episode in episodes) {
            when (DownloadHelper2.getDownloadState(
                episode.id,
                DownloadUtil.getDownloadManager(requireContext())
            )) {
                Download.STATE_QUEUED, Download.STATE_STOPPED, Download.STATE_DOWNLOADING, Download.STATE_FAILED -> {
                    lifecycleScope.launch {
                        DownloadHelper2.getCurrentProgressDownload(
                            DownloadUtil.getDownloadManager(requireContext()),
                            downloadProgressLive,
                            episode.id
                        )
                    }
                }

                Download.STATE_COMPLETED -> {
                    episode.downloadPercent = 100
                }
            }
        }
        episodesAdapter?.submitList(episodes)
    }

    /**
     * Finishes the host activity after starting DownloadActivity, so the detail screen closes. The
     * shared voice list is cleared in between.
     */
    private fun openDownloads() {
        startActivity(Intent(requireActivity(), DownloadActivity::class.java))
        DownloadHelper2.voices.clear()
        requireActivity().finish()
    }

    /**
     * 1 is a like. The like tap gives the look of setDislikeSelected (like icon green) and the
     * dislike tap that of setLikeSelected, so a stored vote shows the same way.
     */
    private fun setLikeState(like: Int) {
        if (like == 1) {
            setDislikeSelected()
        } else {
            setLikeSelected()
        }
    }

    /**
     * The startPage extra carries ErrorType.MEDIA's value for LoginActivity to read.
     */
    private fun openLogin() {
        val intent = Intent(requireActivity(), LoginActivity::class.java)
        intent.putExtra("startPage", ErrorType.MEDIA.value)
        startActivity(intent)
    }

    /**
     * index must lie within reversedSeasonList, since get throws otherwise. Only the chosen season
     * keeps selected = true, the label shows its title, and the episode list is rebuilt for it.
     */
    private fun selectSeason(index: Int) {
        seasonIndex = index
        val episodeList = reversedSeasonList
        val selectedSeason = episodeList?.get(index)
        episodeList?.forEach { it.selected = false }
        selectedSeason?.selected = true
        binding.tvSeason.text = episodeList?.getOrNull(index)?.title
        setupEpisodes(index)
    }

    /**
     * The id is the text after "series/" or, failing that, after "serie/". For example,
     * ".../series/123" gives 123. A trailing slash or query after the id is dropped before toInt.
     * If there is no such segment, nothing is loaded.
     */
    private fun handleDeepLink(data: String) {
        if (data.contains("series")) {
            val aa = data.split("series/")
            aa.getOrNull(1)?.let {
                // toInt throws NumberFormatException if the remaining text is not a plain integer,
                // for example "abc".
                defaultSeriesId = it.substringBefore('?').substringBefore('/').toInt()
                loadSeries(defaultSeriesId)
                getSeriesDetailsViewModel().getSimilarMovie(defaultSeriesId, 0)
            }
        } else {
            val aa = data.split("serie/")
            aa.getOrNull(1)?.let {
                defaultSeriesId = it.substringBefore('?').substringBefore('/').toInt()
                loadSeries(defaultSeriesId)
                getSeriesDetailsViewModel().getSimilarMovie(defaultSeriesId, 0)
            }
        }
    }

    /**
     * Builds the adaptive DefaultTrackSelector whose parameters the trackSelect observer extends
     * with size and bitrate limits; it has to run before any track is chosen. It also sets the
     * episodes header to bold.
     */
    private fun setupTrackSelector() {
        binding.txtEpisodes.setTypeface(null, Typeface.BOLD)
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(requireContext(), trackSelectionFactory)
        trackSelectorParameters = DefaultTrackSelector.ParametersBuilder(requireContext()).build()
        trackSelectorParameters?.let { trackSelector?.setParameters(it) }
        trackSelectorParameters = DefaultTrackSelector.ParametersBuilder().build()
    }

    /**
     * Horizontal cast row. The decoration check keeps repeated binds, such as one after each
     * onResume reload, from stacking spacing.
     */
    private fun setupCastList() {
        val layoutManager2 = LinearLayoutManager(requireActivity())
        layoutManager2.orientation = RecyclerView.HORIZONTAL
        binding.recyclerViewCast.layoutManager = layoutManager2
        if (binding.recyclerViewCast.itemDecorationCount == 0) {
            binding.recyclerViewCast.addItemDecoration(PageRange(1, 0))
        }
        castAdapter.apply {
            attachListener(this@SeriesDetailFragment)
        }
        binding.recyclerViewCast.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewCast.adapter = castAdapter
        castAdapter.submitList(mCastList)
    }

    private var selectedSeasons = 0

    /**
     * Rebuilds the episode list for a position in reversedSeasonList. The adapter's toggle
     * callback runs MovieStateUpdater through checkNetwork only for an active profile; otherwise
     * it shows a login toast. If that season or its episodes are missing, the new adapter gets no
     * list.
     */
    private fun setupEpisodes(seasonPosition: Int) {
        selectedSeasons = seasonPosition
        binding.recyclerViewSeriesEpisodes.layoutManager = LinearLayoutManager(
            requireActivity(),
        )
        episodesAdapter = EpisodeAdapter({ isChecked, episode, adapterPosition ->
            if (viewModel.isProfileActive()) {
                checkNetwork(
                    requireContext(),
                    MovieStateUpdater(isChecked, this, episode, seasonPosition, adapterPosition),
                    NetworkErrorToast(this)
                )
            } else {
                AppUtils.showToast(requireContext(), getString(R.string.please_login))
            }
        })
        episodesAdapter?.setEpisodeListener(this@SeriesDetailFragment)
        binding.recyclerViewSeriesEpisodes.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewSeriesEpisodes.adapter = episodesAdapter

        reversedSeasonList?.getOrNull(seasonPosition)?.episodes?.let { list ->
            episodes.clear()
            // Only the first 10 episodes are shown. For example, a 14-episode season shows 10 with
            // the all-episodes controls visible, while a 7-episode season shows all 7 with them
            // hidden.
            if (list.size > 10) {
                val newList = ArrayList(list.subList(0, 10))
                episodes.addAll(newList)

                binding.btnAllEpisodes.show()
                binding.txtAllEpisodes.show()
            } else {
                episodes.addAll(list)

                binding.btnAllEpisodes.hide()
                binding.txtAllEpisodes.invisible()
            }
            // The download state is checked before the list is submitted, so completed episodes
            // show 100 at once.
            updateEpisodeDownloadStatus(episodes)
        }

        binding.recyclerViewSeriesEpisodes.apply {
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
        }
    }

    /**
     * Series items are opened as a new SeriesDetailFragment inside this screen's container, tagged
     * with their id; any other type opens the movie detail page. Items with a null id do nothing.
     */
    private fun setupRecommendations() {
        recommendAdapter = CategoryItemAdapter(false) { item, type, id ->
            id?.let {
                if (type == BannerType.Series) {
                    addFragmentToFragment(
                        R.id.container_series_detail,
                        newInstance(id),
                        id.toString()
                    )
                } else {
                    activity?.apply {
                        AppUtils.openMovieDetail(id, this)
                    }
                }
            }
        }
        binding.recyclerViewRecommend.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        binding.recyclerViewRecommend.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewRecommend.adapter = recommendAdapter
        if (firstTime) {
            firstTime = false
            binding.recyclerViewRecommend.addItemDecoration(PageRange(40, 40))
        }
    }

    /**
     * Keeps H.264 tracks whose height is not 240. For example, 1280x720 AVC is kept, 426x240 AVC
     * is dropped, and any other codec is dropped whatever its size.
     */
    private fun isSupportedVideoTrack(format: Format): Boolean {
        val res = 240
        return format.height != res && MimeTypes.VIDEO_H264.equals(
            format.sampleMimeType,
            ignoreCase = true
        )
    }

    /**
     * Pushes the seasons into the shared season view model and marks the first one in reversed
     * order as selected.
     */
    private fun setupSeasons(seriesDetailResponse: SeriesDetailResponse) {
        LinearLayoutManager(requireActivity()).also { it.orientation = RecyclerView.HORIZONTAL }
        binding
        reversedSeasonList?.let {
            getSeasonListViewModel().replaceSeasons(it)
            it.getOrNull(0)?.selected = true
        }
    }

    /**
     * Like icon white, dislike icon green; setLikeState and the dislike tap both use it.
     */
    private fun setLikeSelected() {
        binding.apply {
            imgLike.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
            imgDislike.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.green_free
                )
            )
        }
    }

    private fun setDislikeSelected() {
        binding.apply {
            imgLike.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.green_free
                )
            )
            imgDislike.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    /**
     * Fills the page from seriesDetailResponse. The country, genre and role names come from the
     * view model's config lists, so it is called only when ConfigStore is complete or after the
     * config response arrives. It ends by showing the first season's episodes and hiding the
     * loading dialog.
     */
    private fun bindSeriesDetail() {
        binding.tvSeason.show()
        val seasons = reversedSeasonList
        // The dropdown arrow appears only with more than one season, which is also the only case
        // where showSeasonsDialog opens the dialog.
        if (seasons != null && seasons.size > 1) {
            binding.tvSeason.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down_red, 0, 0, 0)
        }
        seriesDetailResponse?.ageInfo?.icon?.let {
            AppUtils.loadImageCached(it, binding.imgViewAgeRange)
        }
        seriesDetailResponse?.favorite?.let {
            val color = if (it) R.color.green_free else R.color.white
            binding.imgViewAddListMovie.setColorFilter(ContextCompat.getColor(requireContext(), color))
        }
        seriesDetailResponse?.id?.let {
            // The series id goes through AppUtils.mapDigits before the cover URL is built.
            val coverUrl = AppUtils.buildCoverUrl(requireActivity(), AppUtils.mapDigits(it), "series")
            AppUtils.loadImageCached(coverUrl, binding.imgCoverSeries)
        }
        seriesDetailResponse?.screenshots?.let { list ->
            if (list.isNotEmpty()) {
                binding.rcScreenShots.show()
                binding.txtScreenShots.show()
                val imageAdapter = ImageAdapter()
                val screenShotsLayoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                binding.rcScreenShots.adapter = imageAdapter
                binding.rcScreenShots.layoutManager = screenShotsLayoutManager
                imageAdapter.setImages(list)
            }
        }
        if (seriesDetailResponse?.isExclusive == 1) {
            binding.tvExclusive.visibility = View.VISIBLE
        }
        binding.txtName.text = seriesDetailResponse?.titleFa
        // IR series hide the IMDb label entirely; others show the rank as a double, for example 8
        // becomes "8.0".
        if (seriesDetailResponse?.country == "IR") {
            binding.tvImdb.visibility = View.GONE
        } else {
            seriesDetailResponse?.imdbRank?.let {
                binding.tvImdb.text = it.toDouble().toString()
            }
        }
        binding.txtViewPublishDate.text = seriesDetailResponse?.publishDate.toString()
        seriesDetailResponse?.country?.let { country ->
            AppUtils.getCountryName(country, viewModel.getConfigSecondList())?.let {
                binding.txtViewCountry.text = " ساخت:$it"
            }
        }

        var genreIds: MutableList<Int> = arrayListOf()
        // Genre id 0 is dropped and the names are joined with single spaces. For example, [3, 0,
        // 7] gives "<name of 3> <name of 7>".
        genreIds = (seriesDetailResponse?.genres?.filter { it != 0 } ?: arrayListOf<Int>()) as MutableList<Int>
        var genresText = ""
        for (genreId in genreIds) {
            genresText = if (genresText.isEmpty()) {
                genresText + AppUtils.getGenreName(genreId, viewModel.getConfigThirdList())
            } else {
                genresText + " " + AppUtils.getGenreName(genreId, viewModel.getConfigThirdList())
            }
        }
        binding.txtViewGenre.text = getString(R.string.genres, genresText)

        // The user rank is scaled by 10 before the suffix string is added, for example 7 becomes
        // "70" followed by the suffix.
        val rank = seriesDetailResponse?.userRank?.let { it * 10 }
        binding.txtViewRank.text = "$rank${getString(R.string.user_series_rank)}"
        binding.txtViewDescription.text = seriesDetailResponse?.description?.trim().toString()
        seriesDetailResponse?.isLiked?.let { setLikeState(it) }

        // A non-empty cast list gets role names and the row; an empty one hides the cast title and
        // row; a null list leaves both as they are.
        seriesDetailResponse?.casts?.let { list ->
            if (list.isNotEmpty()) {
                applyCastRoleNames(list.filterNotNull())
                setupCastList()
            } else {
                binding.txtCast.hide()
                binding.recyclerViewCast.hide()
            }
        }
        seriesDetailResponse?.let { setupSeasons(it) }
        // Always starts on index 0 of the reversed list, and the season label is set to match.
        setupEpisodes(0)
        reversedSeasonList?.getOrNull(0)?.let {
            binding.tvSeason.text = it.title
        }
        if (seriesDetailResponse?.isComingSoon == true) {
            binding.clPlay.visibility = View.GONE
            binding.txtComingSoon.visibility = View.VISIBLE
        }
        // The audio label checks in order: IR gives Persian, a defaultVoice of 1 gives dubbing,
        // anything else gives subtitles.
        if (seriesDetailResponse?.country == "IR") {
            binding.txtDouble.text = getString(R.string.persian)
        } else if (seriesDetailResponse?.defaultVoice == 1) {
            binding.txtDouble.text = getString(R.string.dubbing)
        } else {
            binding.txtDouble.text = getString(R.string.subtitles)
        }
        AppUtils.hideLoadingDialog(requireActivity())
    }

    /**
     * Each cast gets a role name looked up from its role id in the first config list, or null when
     * it has no role. The list is stored only when it is not empty.
     */
    private fun applyCastRoleNames(casts: List<Cast>) {
        if (casts.isNotEmpty()) {
            for (i in casts.indices) {
                casts[i].roleName = casts[i].role?.let { roleId ->
                    AppUtils.getCastRoleName(roleId, viewModel.getConfigFirstList())
                }
            }
            mCastList = casts as MutableList<Cast>
        }
    }

    /**
     * Registers every result observer. It is called last in onViewCreated, after the first
     * requests are made.
     */
    private fun observeViewModel() {
        observe(getSeriesDetailsViewModel().similarMoviesLD) { result ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (result) {
                is ApiResult.Ok -> {
                    // The adapter and layout are recreated on each Ok result, before the success
                    // flag is checked.
                    setupRecommendations()
                    if (result.body.isSuccess) {
                        result.body.data?.let { items ->
                            recommendList = items as MutableList<AppMediaItem>
                        }
                        bindRecommendations()
                    } else {
                        toast(result.body.message)
                    }
                }

                is ApiResult.Error -> {
                    // A 401 shows a login toast; other errors show the server's error text with
                    // the response code.
                    if (result.exception.code() == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(
                            result.response.code,
                            result.bodyError.error.toString(),
                            requireActivity()
                        )
                    }
                }

                is ApiResult.Exception -> {
                    val error = AppUtils.getErrorMessage(result.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), error.toString())
                }
            }
        }

        // Only toasts the result. The icons were already switched when the like or dislike was
        // tapped.
        observe(getSeriesDetailsViewModel().changeLikeLD) { result ->
            when (result) {
                is ApiResult.Ok -> {
                    if (result.body.isSuccess)
                        toast(getString(R.string.submit_opinion))
                    else
                        toast(result.body.message)
                }
                is ApiResult.Error -> {
                    result.bodyError.error?.let { message ->
                        AppUtils.showNetworkMessage(
                            result.response.code,
                            message,
                            requireActivity()
                        )
                    }
                }
                else -> {}
            }
        }

        observe(getSeriesDetailsViewModel().seriesDetailResponseLD) { result ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (result) {
                is ApiResult.Ok -> {
                    if (result.body.isSuccess) {
                        result.body.data?.let { seriesDetailResponse = it }
                        reversedSeasonList = result.body.data?.seasons?.filterNotNull()?.reversed()
                        // When config is incomplete, binding waits for fetchConfig; the
                        // configResponseLD observer then calls bindSeriesDetail.
                        if (ConfigStore.isIncomplete()) {
                            getSeriesDetailsViewModel().fetchConfig()
                        } else {
                            bindSeriesDetail()
                        }

                        if (seriesDetailResponse?.trailerPath != null &&
                            seriesDetailResponse?.trailerPath != ""
                        ) {
                            trailerpath = seriesDetailResponse?.trailerPath ?: ""
                            binding.tvTrailer.visibility = View.VISIBLE
                        }
                    } else toast(result.body.message)
                }
                is ApiResult.Error -> {
                    // Errors show an indefinite snackbar whose action reloads defaultSeriesId.
                    result.bodyError.error?.let { message ->
                        showRetrySnackbar(message, binding.root)
                    }
                }
                is ApiResult.Exception -> {
                    val error = AppUtils.getErrorMessage(result.exception, requireActivity())
                    showRetrySnackbar(error, binding.root)
                }
            }
        }

        // Runs only when the request succeeded and the user has access. It copies the stream URL,
        // subtitles, default voice and length, then continues the download through the stored row
        // binding. With no access, only the loading dialog is hidden.
        observe(getDownloadShareViewModel().addWatchDownloadLD) { result ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (result) {
                is ApiResult.Ok -> {
                    if (result.body.isSuccess) {
                        if (result.body.data?.hasAccess == true) {
                            addWatchResponse = result.body.data
                            addWatchResponse?.let {
                                videoUri = it.m3u8Path?.let { path -> Uri.parse(path) }
                                it.subtitles?.let { list ->
                                    downloadSubtitles.addAll(list)
                                    // DownloadHelper2.subtitles is replaced, not appended, so it
                                    // holds only this stream's subtitles.
                                    DownloadHelper2.subtitles.clear()
                                    DownloadHelper2.subtitles.addAll(list)
                                }
                                it.subtitles?.let { list -> downloadSubtitles.addAll(list) }
                                it.defaultVoice?.let { voice -> defaultVoice = voice }
                                videoId = seriesDetailResponse?.id ?: 0
                                it.m3u8Path?.let { it1 -> videoUrl = it1 }
                                videoDurationInSeconds = it.movieLength ?: 0
                                // Minutes to seconds, for example 45 becomes 2700.
                                videoDurationInSeconds *= 60
                            }

                            episodeItemBinding?.let { binding ->
                                applyEpisodeDownloadState(binding)
                            }
                        }
                    }
                }
                is ApiResult.Error -> {
                    if (result.exception.code() == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(
                            result.response.code,
                            result.bodyError.error.toString(),
                            requireActivity()
                        )
                    }
                }
                is ApiResult.Exception -> {
                    val error = AppUtils.getErrorMessage(result.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), error.toString())
                }
            }
        }

        observe(getSeriesDetailsViewModel().buyFilmLD) { result ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (result) {
                is ApiResult.Ok -> {
                    if (result.body.isSuccess) {
                        val url = result.body.data?.url
                        // Opens the returned payment URL with ACTION_VIEW, letting the system pick
                        // the handler.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } else {
                        toast(result.body.message)
                    }
                }
                is ApiResult.Error -> {
                    if (result.exception.code() == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(
                            result.response.code,
                            result.bodyError.error.toString(),
                            requireActivity()
                        )
                    }
                }
                is ApiResult.Exception -> {
                    val error = AppUtils.getErrorMessage(result.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), error.toString())
                }
            }
        }

        observe(getSeriesDetailsViewModel().buyCinemaLD) { result ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (result) {
                is ApiResult.Ok -> {
                    if (result.body.isSuccess) {
                        val url = result.body.data?.url
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } else {
                        toast(result.body.message)
                    }
                }
                is ApiResult.Error -> {
                    if (result.exception.code() == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(
                            result.response.code,
                            result.bodyError.error.toString(),
                            requireActivity()
                        )
                    }
                }
                is ApiResult.Exception -> {
                    val error = AppUtils.getErrorMessage(result.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), error.toString())
                }
            }
        }

        observe(getSeriesDetailsViewModel().addBookMarkLD) { result ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (result) {
                is ApiResult.Ok -> {
                    if (result.body.isSuccess) {
                        // The local favorite flag is updated so the next toggleWatchlist call
                        // sends the opposite request.
                        seriesDetailResponse?.favorite = true
                        binding.imgViewAddListMovie.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.green_free
                            )
                        )
                        toast("فیلم مورد نظر با موفقیت به علاقه مندی ها اضافه گردید")
                    } else {
                        toast(result.body.message)
                    }
                }
                is ApiResult.Error -> {
                    if (result.exception.code() == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(
                            result.response.code,
                            result.bodyError.error.toString(),
                            requireActivity()
                        )
                    }
                }
                is ApiResult.Exception -> {
                    val error = AppUtils.getErrorMessage(result.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), error.toString())
                }
            }
        }

        observe(getSeriesDetailsViewModel().removeBookMarkLD) { result ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (result) {
                is ApiResult.Ok -> {
                    if (result.body.isSuccess) {
                        // Clearing the flag makes the next tap call addToBookMark again.
                        seriesDetailResponse?.favorite = false
                        binding.imgViewAddListMovie.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                        toast("فیلم مورد نظر با موفقیت از علاقه مندی ها حذف شد")
                    } else {
                        toast(result.body.message)
                    }
                }
                is ApiResult.Error -> {
                    if (result.exception.code() == 401) {
                        AppUtils.showToast(requireActivity(), getString(R.string.please_login))
                    } else {
                        AppUtils.showNetworkMessage(
                            result.response.code,
                            result.bodyError.error.toString(),
                            requireActivity()
                        )
                    }
                }
                is ApiResult.Exception -> {
                    val error = AppUtils.getErrorMessage(result.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), error.toString())
                }
            }
        }

        // Called with the track picked in DownloadShareSheet. downloadQuality takes its height,
        // for example "720". qualityParams caps video size and bitrate to that track, so a
        // 1280x720 track at 1500000 bps sets max 1280x720 and max bitrate 1500000. trackSelector
        // must already exist, because the cast throws on null.
        observe(getDownloadShareViewModel().trackSelect) { trackKey ->
            downloadQuality = trackKey.format.height.toString()
            qualityParams = (trackSelector as DefaultTrackSelector).parameters.buildUpon()
                .setMaxVideoSize(trackKey.format.width, trackKey.format.height)
                .setMaxVideoBitrate(trackKey.format.bitrate)
                .build()

            // Nothing happens unless fetchDownloadOptions has prepared a helper.
            myDownloadHelper?.let { helper ->
                for (periodIndex in 0 until helper.periodCount) {
                    val mappedTrackInfo = helper.getMappedTrackInfo(periodIndex)
                    // Every period's selections are cleared before the capped parameters are
                    // added, once per renderer.
                    helper.clearTrackSelections(periodIndex)
                    for (i in 0 until mappedTrackInfo.rendererCount) {
                        qualityParams?.let { helper.addTrackSelection(periodIndex, it) }
                    }
                }
                // Adds the language of each audio group's first format, so all found audio
                // languages go into the download.
                for (i in downloadVoices) {
                    helper.addAudioLanguagesToSelection(
                        i.getFormat(0).language.toString()
                    )
                }

                // The request id is the episode id as text and its custom data is the stream URL's
                // bytes.
                val downloadRequest = helper.getDownloadRequest(episodeId.toString(), videoUrl.toByteArray())

                getSeriesDetailsViewModel().sendDownloadData(episodeId, videoId)
                startDownload(downloadRequest)
            }
        }

        // Completes the binding that the detail observer put off while config was incomplete.
        observe(getSeriesDetailsViewModel().configResponseLD) { result ->
            if (result is ApiResult.Ok) {
                bindSeriesDetail()
            }
        }

    }

    /**
     * Scrolls to the top of the season label, bringing the episode list into view.
     */
    private fun scrollToTop() {
        binding.root.smoothScrollTo(0, binding.tvSeason.top)
    }

    /**
     * Gets the data source factory, tracker and manager from the shared provider; a null result
     * leaves the field unchanged. If a plain DownloadService.start throws IllegalStateException,
     * the service is started in the foreground instead.
     */
    private fun initDownloads() {
        createDataSourceFactory()?.let { dataSourceFactory = it }
        DownloadUtil.getDownloadTracker(requireContext())?.let { downloadTracker = it }
        DownloadUtil.getDownloadManager(requireContext())?.let { downloadManager = it }

        try {
            DownloadService.start(requireActivity(), DemoDownloadService::class.java)
        } catch (e: IllegalStateException) {
            DownloadService.startForeground(requireActivity(), DemoDownloadService::class.java)
        }

    }

    /**
     * The view clicks go through onClick; the season and episode buttons use their own lambdas.
     */
    private fun setupClickListeners() {
        binding.imgLike.setOnClickListener(this)
        binding.imgDislike.setOnClickListener(this)
        binding.imgComments.setOnClickListener(this)
        binding.imgShare.setOnClickListener(this)
        binding.imgViewBack.setOnClickListener(this)
        binding.imgViewAddListMovie.setOnClickListener(this)
        binding.tvImdb.setOnClickListener(this)
        binding.clPlay.setOnClickListener(this)
        binding.tvTrailer.setOnClickListener(this)

        binding.tvSeason.setOnClickListener {
            onSeasonsClick()
        }
        binding.txtAllEpisodes.setOnClickListener {
            onEpisodesClick()
        }
        binding.btnAllEpisodes.setOnClickListener {
            onAllEpisodesClick()
        }
    }

    private fun onSeasonsClick(){
        showSeasonsDialog()
    }

    private fun onEpisodesClick(){
        openAllEpisodes()
    }

    private fun onAllEpisodesClick(){
        openAllEpisodes()
    }

    /**
     * Pushes the seasons into the shared view model first, because AllEpisodesFragment reads them
     * from there. It gets the series id, poster and title, with 0 or "" when missing.
     */
    private fun openAllEpisodes() {
        reversedSeasonList?.let {
            getSeasonListViewModel().replaceSeasons(it)
        }
        addFragmentToFragment(
            R.id.container_series_detail,
            AllEpisodesFragment.newInstance(
                seriesDetailResponse?.id ?: 0,
                seriesDetailResponse?.posterPath ?: "",
                seriesDetailResponse?.titleFa ?: ""
            ),
            ""
        )
    }

    /**
     * The sheet reads the tracks and duration from the share view model; the choice comes back
     * through its trackSelect, observed above.
     */
    private fun showTrackDialog(trackKeys: List<Track>) {
        getDownloadShareViewModel().setTracks(trackKeys)
        getDownloadShareViewModel().videoDuration = videoDurationInSeconds

        val bottomTracks = DownloadShareSheet()
        bottomTracks.showDialog(childFragmentManager, "tracks")
    }

    /**
     * Uses an empty built-in message and puts a custom layout at index 0 with zero padding, so
     * only the inflated text view shows the message.
     */
    private fun showSnackbar(message: String, container: View) {
        val snackbar: Snackbar = Snackbar.make(container, "", Snackbar.LENGTH_LONG)
        val view = layoutInflater.inflate(R.layout.content_snackbar, null)
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        val txtMessage: TextView = view.findViewById(R.id.txt_message)!!

        txtMessage.text = message

        snackbarLayout.setPadding(0, 0, 0, 0)
        snackbarLayout.addView(view, 0)

        snackbar.show()
    }

    /**
     * The snackbar stays until its action is tapped; the action reloads the series by
     * defaultSeriesId.
     */
    private fun showRetrySnackbar(message: String, container: View) {
        val snackbar: Snackbar = Snackbar.make(container, message, Snackbar.LENGTH_INDEFINITE)
        snackbar.view.setBackgroundColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.yellow_default
            )
        )
        snackbar.setActionTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        snackbar.setAction("تلاش دوباره") {
            openDownloadsRetry()
        }.show()
    }

    private fun openDownloadsRetry() {
        loadSeries(defaultSeriesId)
    }

    /**
     * Pushes the seasons and the current index for the dialog, which opens only when there is more
     * than one season. The listener on the activity's fragment manager replaces any earlier one
     * for "season_request", and the seasonPosition it gets goes to selectSeason.
     */
    private fun showSeasonsDialog() {
        reversedSeasonList?.let {
            getSeasonListViewModel().replaceSeasons(it)
            getSeasonListViewModel().updateSeasonPosition(seasonIndex)
            if (it.size > 1) {
                val dialog = SeasonsDialogFragment()
                dialog.show(childFragmentManager, "seasonsDialog")
            }
            // Set up the fragment result listener
            requireActivity().supportFragmentManager.setFragmentResultListener("season_request",this) {_, bundle ->
                val seasonPosition = bundle.getInt("seasonPosition")
                onSeasonSelected(seasonPosition)
            }
        }
    }

    private fun onSeasonSelected(seasonPosition: Int) {
        selectSeason(seasonPosition)
    }

    /**
     * An empty request URI shows a retry toast. Otherwise the metadata is saved, the request is
     * handed to the DownloadManager, and openDownloads closes this screen.
     */
    private fun startDownload(downloadRequest: DownloadRequest) {
        if (downloadRequest.uri.toString().isEmpty()) {
            AppUtils.showToast(requireActivity(), "لطفا دوباره امتحان کنید...")
        } else {
            getSeriesDetailsViewModel().saveDownload(
                videoDurationInSeconds,
                episodeId.toString(),
                videoName,
                videoId.toString(),
                downloadQuality
            )
            downloadManager?.addDownload(downloadRequest)
            openDownloads()
        }
    }

    /**
     * A logged-out user gets a snackbar; otherwise the current favorite flag picks the remove or
     * add request. Nothing is sent while the detail or its id is missing.
     */
    private fun toggleWatchlist() {
        if (!viewModel.isProfileActive()) {
            showSnackbar(getString(R.string.please_login), binding.root)
            return
        }

        if (seriesDetailResponse?.favorite == true) {
            seriesDetailResponse?.id?.let {
                getSeriesDetailsViewModel().removeFromBookMark(it)
            }
        } else {
            seriesDetailResponse?.id?.let {
                getSeriesDetailsViewModel().addToBookMark(it)
            }
        }
    }

    companion object {
        /**
         * The id is stored under "id" and read in onViewCreated when the host intent has no deep
         * link data.
         */
        fun newInstance(id: Int): SeriesDetailFragment {
            return SeriesDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("id", id)
                }
            }
        }
    }

    /**
     * With an active profile, the loaded series is fetched again on each resume. Before the first
     * response seriesDetailResponse is null, so no extra request is made.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isProfileActive()) {
            seriesDetailResponse?.id?.let { defaultSeriesId = it }
            seriesDetailResponse?.id?.let { loadSeries(it) }
        }
    }

    override fun onCastClick(cast: Cast?, position: Int) {
        cast?.castId?.let { openCast(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSeriesDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Coming-soon episodes show a snackbar, and logged-out users are sent to login. Otherwise
     * position clears every other selected flag in the current season and marks this one, then
     * playback starts at userWatchedLastSecond, or 0 when it is null.
     */
    override fun onItemClick(episode: MovieDetailResponse, position: Int) {
        if (episode?.isComingSoon == true) {
            showSnackbar("این قسمت به زودی برای پخش قرار می گیرد", binding.root)
        } else if (!viewModel.isProfileActive()) {
            openLogin()
        } else {
            reversedSeasonList?.getOrNull(selectedSeasons)?.episodes?.indices?.let { range ->
                for (i in range) {
                    reversedSeasonList?.getOrNull(selectedSeasons)?.episodes?.getOrNull(i)?.selected = false
                }
            }
            reversedSeasonList?.getOrNull(selectedSeasons)?.episodes?.getOrNull(position)?.selected =
                true
            episode?.let { playVideo(it.id, it.userWatchedLastSecond ?: 0L) }
        }
    }

    /**
     * A download at 100 percent opens the downloads screen. Otherwise the episode at position in
     * the current season becomes the target: its id is shared with DownloadHelper2 and its title
     * is kept as videoName. get throws if position is outside that season's episodes.
     */
    override fun onDownloadClick(
        episode: MovieDetailResponse,
        position: Int,
        binding1: EpisodesListItemBinding
    ) {
        if (episode == null) return
        if (!viewModel.isProfileActive()) {
            showSnackbar("ابتدا وارد شوید", binding.root)
        } else {
            if (episode.downloadPercent != 100) {
                AppUtils.showLoadingDialog(requireActivity())
                reversedSeasonList?.get(selectedSeasons)?.episodes?.get(position)
                    ?.let { media ->
                        media.id.let {
                            DownloadHelper2.mediaId = it
                            episodeId = it
                            episode.titleFa?.let { title -> videoName = title }
                            requestEpisodeDownload(it, 0L, binding1, position)
                        }
                    }
            } else openDownloads()
        }
    }

    /**
     * Steps run in order: listeners, the progress observer, the track selector, then download
     * setup. A deep link in the host intent takes precedence over the "id" argument, and the
     * observers are registered last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // Each progress pair updates the shown episode with that id; the float percent is
        // truncated, for example 57.8 gives 57. The row is then refreshed with the item as
        // payload. Ids not in the shown list are ignored.
        downloadProgressLive.observe(viewLifecycleOwner) { pair ->
            val adapter = episodesAdapter ?: return@observe
            val percent = pair.first
            val mediaId = pair.second
            val episodeList = episodes
            val item = episodeList.firstOrNull { it.id == mediaId }
            episodeList.firstOrNull { it.id == mediaId }
                ?.apply { downloadPercent = percent?.toInt() }
            item?.let { adapter.notifyItemChanged(episodeList.indexOf(item), item) }
        }
        setupTrackSelector()
        initDownloads()
        if (activity?.intent?.data != null) {
            requireActivity().intent.data?.let {
                handleDeepLink(it.toString())
            }
        } else {
            val contentId = arguments?.getInt("id")
            contentId?.let {
                defaultSeriesId = it
                appEvent.trackContentClick(defaultSeriesId.toString())
                loadSeries(it)
                getSeriesDetailsViewModel().getSimilarMovie(it, 0)
                // Removes the "seriesId" extra from the host intent after the argument is used.
                activity?.intent?.removeExtra("seriesId")
            }
        }
        observeViewModel()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_trailer ->{
                PlayerActivity.startTrailer(trailerpath, context)
            }
            R.id.img_view_back -> {
                activity?.finish()
            }
            R.id.clPlay -> {
                // Posted so the scroll runs after the current layout pass and reads a settled
                // tvSeason.top.
                binding.root.post {
                    scrollToTop()
                }
            }
            R.id.img_like -> {
                if (!viewModel.isProfileActive()) {
                    showSnackbar("ابتدا وارد شوید", binding.root)
                } else {
                    // The icons change right away; changeLikeLD only reports success or an error.
                    setDislikeSelected()
                    seriesDetailResponse?.id?.let { id ->
                        getSeriesDetailsViewModel().addLike(id)
                    }
                }
            }
            R.id.img_dislike -> {
                if (!viewModel.isProfileActive()) {
                    showSnackbar("ابتدا وارد شوید", binding.root)
                } else {
                    setLikeSelected()
                    seriesDetailResponse?.id?.let { id ->
                        getSeriesDetailsViewModel().disLike(id)
                    }
                }
            }
            R.id.img_share -> {
                appEvent.trackShare(defaultSeriesId.toString())
                AppUtils.shareText(
                    requireActivity(),
                    AppUtils.buildLinkUrl(
                        requireActivity(),
                        seriesDetailResponse?.id.toString(),
                        "series"
                    )
                )
            }
            R.id.img_comments -> {
                val intent = Intent(requireActivity(), CommentActivity::class.java)
                val bundle = Bundle().apply {
                    putString("series", "series")
                    putString("title", seriesDetailResponse?.titleFa)
                    putInt("seriesId", seriesDetailResponse?.id ?: 0)
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.img_view_add_list_movie -> {
                toggleWatchlist()
            }

            R.id.tv_imdb -> {
                // The URL is built from the imdb_link string and imdbCode. With no activity
                // attached, nothing opens.
                AppUtils.openUrlInBrowser(
                    "${getString(R.string.imdb_link)}/${seriesDetailResponse?.imdbCode}/",
                    activity ?: return
                )
            }
        }
    }

    /**
     * Throws if read while _binding is null, so it is only valid after onCreateView.
     */
    private val binding: FragmentSeriesDetailBinding
        get() = _binding!!

    @JvmName("getDownloadShareViewModelOf")
    private fun getDownloadShareViewModel() = downloadShareViewModel

    @JvmName("getSeasonListViewModelOf")
    private fun getSeasonListViewModel(): SeasonListViewModel {
        return seasonListViewModel
    }

    internal fun getSeriesDetailsViewModel() = viewModel

    private fun playVideo(mediaId: Int, lastSecond: Long) {
        // Starts the player for the episode id, resuming at lastSecond.
        PlayerActivity.startEpisode(context, mediaId, lastSecond)
    }

    /**
     * Stays -1 until requestEpisodeDownload stores the tapped row's position.
     */
    private var episodeDownloadPosition = -1
    private var alert: AlertDialog? = null

    /**
     * A null factory leaves dataSourceFactory unset, and fetchDownloadOptions then creates no
     * helper.
     */
    private fun createDataSourceFactory(): DataSource.Factory? {
        return DownloadUtil.getDataSourceFactory(requireContext())
    }
}

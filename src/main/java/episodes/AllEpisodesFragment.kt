/*
 * Lists the episodes of the selected season over a poster, and lets the user play an episode or
 * download it with a chosen video quality. A download starts when handleEpisodeClick asks the
 * share view model for access. The addWatchDownloadLD observer then stores the stream path,
 * duration and subtitles and calls fetchDownloadOptions. That call prepares a Media3
 * DownloadHelper, collects H.264 video tracks and audio groups, and opens DownloadShareSheet. When
 * the sheet posts trackSelect, a DownloadRequest is built and passed to startDownload. Progress
 * flows from checkDownloadStatus through downloadProgressLive into the view model's status map,
 * which relabels the items.
 */
package episodes

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import enums.ErrorType as StartPage
import app.download.DownloadHelper2
import app.model.MovieDetailResponse as Episode
import app.model.MovieInfo
import app.model.Subtitle
import extensions.observe
import ui.download.share.DownloadShareSheet
import app.theme.gradientStart
import composables.CustomToolbarScreen
import ir.telsano.tmk.ui.exoplayer.download.Track as TrackKey
import app.utils.AppUtils
import coil.compose.AsyncImage
import ir.telsano.tmk.R
import ir.telsano.tmk.common.BaseFragmentCompose
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.download.DownloadActivity
import ir.telsano.tmk.ui.download.DownloadShareViewModel
import ir.telsano.tmk.ui.download.DownloadManagerProvider as DownloadUtils
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.seriesDetails.SeriesDetailsViewModel
import ir.telsano.tmk.ui.seriesDetails.seasonSelect.SeasonListViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.ArrayList

/**
 * Each download step reads and writes single-valued fields (episodeId, videoUrl, myDownloadHelper
 * and others), so a second download click before the first finishes overwrites the state of the
 * first.
 */
class AllEpisodesFragment : BaseFragmentCompose() {
    private val viewModel: SeriesDetailsViewModel by viewModels()
    private val seasonViewModel: SeasonListViewModel by activityViewModels()
    private val downloadShareViewModel: DownloadShareViewModel by viewModels()
    /**
     * Set only in the addWatchDownloadLD observer, and only for a successful response whose
     * hasAccess is true.
     */
    private var addWatchResponse: MovieInfo? = null
    private var videoUri: Uri? = null
    /**
     * Stays 0 until an access response arrives and it is read from the arguments; saveDownload and
     * sendDownloadData both receive it.
     */
    private var seriesId = 0
    private var videoName = ""
    private var poster = ""
    private var progressDialog: ProgressDialog? = null
    /**
     * The first value is turned into an Int percent and the second is matched against episode ids
     * in observeDownloadState; it is passed to DownloadHelper2.getCurrentProgressDownload as its
     * target.
     */
    private val downloadProgressLive = MutableLiveData<Pair<Float?, Int?>>()
    /**
     * A copy of the episodes currently on screen, refilled by EpisodeLazyColumn, so the progress
     * observer can find an episode by id.
     */
    private val episodes = ArrayList<Episode>()
    /**
     * Holds movieLength times 60, so a length of 45 gives 2700; it goes to the share sheet and to
     * saveDownload.
     */
    private var videoDurationInSeconds = 0
    private var dataSourceFactory: DataSource.Factory? = null
    /**
     * Set by handleEpisodeClick; used as the download request id in string form and for
     * saveDownload and sendDownloadData.
     */
    private var episodeId: Int = 0
    private var qualityParams: DefaultTrackSelector.Parameters? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Filled with accepted H.264 formats in onPrepared and cleared at the start of each
     * fetchDownloadOptions.
     */
    private var trackKeys = ArrayList<TrackKey>()
    private val downloadSubtitles = ArrayList<Subtitle>()
    /**
     * Audio track groups of every period; the language of each group's first format is later added
     * to the selection.
     */
    private var downloadVoices = ArrayList<TrackGroup>()
    /**
     * The stream path from the access response; it is parsed into the MediaItem to prepare and
     * stored as the request's custom data.
     */
    private var videoUrl: String = ""
    /**
     * Held from onPrepared until a track is chosen. It is released and nulled once the request is
     * built, released when a newer preparation replaces it, and released in onDestroyView.
     */
    private var myDownloadHelper: DownloadHelper? = null
    /**
     * The chosen format's height as text, e.g. "720", stored with the download by saveDownload.
     */
    private var downloadQuality: String? = null

    companion object {
        /**
         * "banner" is read as the poster in onViewCreated and "title" in MainContent, while
         * "seriesId" is read only after an access response arrives.
         */
        fun newInstance(seriesId: Int, poster: String, title: String): AllEpisodesFragment {
            val fragment = AllEpisodesFragment()
            val args = Bundle()
            args.putInt("seriesId", seriesId)
            args.putString("banner", poster)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Tracks and duration are pushed into the shared view model before the sheet opens, so the
     * sheet finds them ready; the user's choice comes back through trackSelect.
     */
    private fun showTrackSelection(tracks: List<TrackKey>) {
        downloadShareViewModel.setTracks(tracks)
        downloadShareViewModel.videoDuration = videoDurationInSeconds
        DownloadShareSheet().show(childFragmentManager, "tracks")
    }

    /**
     * An empty request uri only shows a retry toast and saves nothing. Otherwise the download
     * metadata is saved first, then the request is added, then openDownloadsScreen finishes the
     * host activity. If downloadManager is null, the safe call skips the add, but the save and the
     * navigation still happen.
     */
    private fun startDownload(downloadRequest: DownloadRequest) {
        val uri = downloadRequest.uri.toString()
        if (uri.isEmpty()) {
            AppUtils.showToast(
                requireActivity(),
                "لطفا دوباره امتحان کنید..."
            )
        } else {
            getSeriesDetailsViewModel().saveDownload(
                videoDurationInSeconds,
                episodeId.toString(),
                videoName,
                seriesId.toString(),
                downloadQuality
            )
            downloadManager?.addDownload(downloadRequest)
            openDownloadsScreen()
        }


    }

    /**
     * A null manager from the provider leaves any earlier value in place; the track selector is
     * used only as the source of default parameters in the trackSelect observer.
     */
    private fun initDownloadManager() {
        DownloadUtils.getDownloadManager(requireContext())?.let {
            downloadManager = it
        }
        dataSourceFactory = DownloadUtils.getDataSourceFactory(requireContext())
        trackSelector =
            DefaultTrackSelector(requireContext(), AdaptiveTrackSelection.Factory())
    }

    /**
     * A completed download is marked at 100 directly. The downloading, stopped, queued and failed
     * states each launch a progress coroutine in the fragment's lifecycleScope for that episode
     * id. Any other state does nothing. EpisodeLazyColumn calls this on each of its compositions,
     * so every composition can launch new coroutines.
     */
    private fun checkDownloadStatus(episodes: List<Episode>) {
        episodes.forEach { episode ->
            when (DownloadHelper2.getDownloadState(
                episode.id,
                DownloadUtils.getDownloadManager(requireContext())
            )) {
                Download.STATE_DOWNLOADING -> {
                    lifecycleScope.launch {
                        DownloadHelper2.getCurrentProgressDownload(
                            DownloadUtils.getDownloadManager(
                                requireContext()
                            ), downloadProgressLive, episode.id
                        )
                    }
                }

                Download.STATE_COMPLETED -> {
                    // The model object is changed in place; the view model's status map, which
                    // drives the label, is not touched here.
                    episode.downloadPercent = 100
                }

                Download.STATE_STOPPED -> {
                    lifecycleScope.launch {
                        DownloadHelper2.getCurrentProgressDownload(
                            DownloadUtils.getDownloadManager(
                                requireContext()
                            ), downloadProgressLive, episode.id
                        )
                    }
                }

                Download.STATE_QUEUED -> {
                    lifecycleScope.launch {
                        DownloadHelper2.getCurrentProgressDownload(
                            DownloadUtils.getDownloadManager(
                                requireContext()
                            ), downloadProgressLive, episode.id
                        )
                    }
                }

                Download.STATE_FAILED -> {
                    lifecycleScope.launch {
                        DownloadHelper2.getCurrentProgressDownload(
                            DownloadUtils.getDownloadManager(
                                requireContext()
                            ), downloadProgressLive, episode.id
                        )
                    }
                }
            }
        }
    }

    /**
     * Called from the download label. Without an active profile it only shows the login toast. A
     * finished download (percent 100) opens the downloads screen. Any other percent, including
     * null, shows a loading dialog and requests access, whose answer arrives in the
     * addWatchDownloadLD observer.
     */
    private fun handleEpisodeClick(episode: Episode) {
        episodeId = episode.id
        if (getSeriesDetailsViewModel().isProfileActive()) {
            val download = episode.downloadPercent
            if (download != null && download == 100) {
                openDownloadsScreen()
            } else {
                AppUtils.showLoadingDialog(requireActivity())
                // The shared DownloadHelper2 object is told which media is being prepared before
                // the access request goes out.
                DownloadHelper2.mediaId = 
                    episode.id
                
                // A null Persian title keeps the name of the previously clicked episode.
                episode.titleFa?.let {
                    videoName = it
                }
                getDownloadShareViewModel().addWatchDownload(episode.id, 0L)
            }
        } else {
            AppUtils.showToast(
                requireContext(),
                getString(R.string.please_login)
            )
        }
    }

    /**
     * Swaps the loading dialog for a non-cancelable progress dialog, then prepares a
     * DownloadHelper for videoUrl through dataSourceFactory. Preparation happens only when that
     * factory is set. Results come back through the callback below.
     */
    private fun fetchDownloadOptions() {
        AppUtils.hideLoadingDialog(requireActivity())

        viewLifecycleOwner.lifecycleScope.launch {
            // Clearing first stops tracks and audio groups of an earlier episode from mixing into
            // this one.
            trackKeys?.clear()
            downloadVoices?.clear()
            progressDialog = ProgressDialog(requireActivity(), R.style.AlertDialogCustom)
            progressDialog?.setTitle("")
            progressDialog?.setCancelable(false)
            progressDialog?.setMessage("آماده شدن برای دانلود...")
            progressDialog?.show()
            dataSourceFactory?.let {
                val helper = DownloadHelper.forMediaItem(
                    requireContext(),
                    MediaItem.fromUri(Uri.parse(videoUrl)),
                    DefaultRenderersFactory(requireActivity()),
                    it
                )
                helper.prepare(object : DownloadHelper.Callback {
                    override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
                        // If the fragment is no longer attached, the helper is released and no UI
                        // is touched.
                        if (!isAdded) {
                            helper.release()
                            return
                        }
                        // Any helper from an earlier preparation is released before the new one is
                        // kept.
                        myDownloadHelper?.release()
                        myDownloadHelper = helper
                        progressDialog?.dismiss()
                        // Collect the supported video qualities and the audio groups of every period
                        for (periodIndex in 0 until helper.periodCount) {
                            val mappedTrackInfo = helper.getMappedTrackInfo(periodIndex)
                            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                                when (mappedTrackInfo.getRendererType(rendererIndex)) {
                                    // Every track of every video group is checked on its own; only
                                    // formats passing isSupportedVideoTrack become choices in the
                                    // sheet.
                                    C.TRACK_TYPE_VIDEO -> for (trackGroupIndex in 0 until trackGroups.length) {
                                        val trackGroup = trackGroups[trackGroupIndex]
                                        for (trackIndex in 0 until trackGroup.length) {
                                            val format = trackGroup.getFormat(trackIndex)
                                            if (isSupportedVideoTrack(format)) {
                                                trackKeys.add(TrackKey(format))
                                            }
                                        }
                                    }

                                    // Audio is kept per group, not per track.
                                    C.TRACK_TYPE_AUDIO -> for (trackGroupIndex in 0 until trackGroups.length) {
                                        downloadVoices.add(trackGroups[trackGroupIndex])
                                    }
                                }
                            }
                        }
                        // The sheet opens even when no video track passed the filter.
                        showTrackSelection(trackKeys)
                    }

                    // The helper is released before the attachment check, so it is freed even when
                    // the fragment is gone.
                    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                        helper.release()
                        if (!isAdded) return
                        progressDialog?.dismiss()
                        AppUtils.showToast(
                            requireContext(),
                            getString(R.string.device_forbid_download)
                        )
                        AppUtils.hideLoadingDialog(requireActivity())
                    }


                })

            }
        }
    }


    /**
     * Clears the shared voices list and finishes the host activity after starting
     * DownloadActivity, so this fragment leaves with it.
     */
    private fun openDownloadsScreen() {
        startActivity(Intent(requireActivity(), DownloadActivity::class.java))
        DownloadHelper2.voices.clear()
        requireActivity().finish()
    }

    /**
     * Passes the MEDIA start-page value under "startPage" to LoginActivity.
     */
    private fun navigateToLogin() {
        AppUtils.showToast(
            requireContext(),
            getString(R.string.please_login)
        )
        val intent = Intent(requireActivity(), LoginActivity::class.java)
        intent.putExtra("startPage", StartPage.MEDIA.value)
        startActivity(intent)
    }

    /**
     * Row click. Only a true isComingSoon blocks play, so null goes on. With an active profile,
     * play resumes from userWatchedLastSecond, where null means 0.
     */
    private fun onEpisodeSelected(episode: Episode) {
        if (episode.isComingSoon == true) {
            AppUtils.showToast(
                requireContext(),
                getString(R.string.coming_soon_error)
            )
            return
        }
        if (getSeriesDetailsViewModel().isProfileActive()) {
            playVideo(
                episode.id, episode.userWatchedLastSecond ?: 0L
            )
        } else {
            navigateToLogin()
        }
    }

    private fun setupObservers() {
        observe(getDownloadShareViewModel().trackSelect) { trackKey ->
            downloadQuality = trackKey.format.height.toString()
            // Caps the video size and bitrate at the chosen format, e.g. 1280x720 at 2,500,000 bps
            // leaves out any larger track. The cast relies on initDownloadManager having run
            // before setupObservers.
            qualityParams = (trackSelector as DefaultTrackSelector).parameters.buildUpon()
                .setMaxVideoSize(trackKey.format.width, trackKey.format.height)
                .setMaxVideoBitrate(trackKey.format.bitrate)
                .build()
            // A choice made while no prepared helper is held is ignored.
            myDownloadHelper?.let { helper ->
                for (periodIndex in 0 until helper.periodCount) {
                    val mappedTrackInfo = helper.getMappedTrackInfo(/* periodIndex= */periodIndex)
                    // Default selections of the period are cleared so only the capped parameters
                    // and the audio languages decide what is downloaded.
                    helper.clearTrackSelections(periodIndex)
                    for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                        qualityParams?.let {
                            helper.addTrackSelection(periodIndex, it)
                        }
                    }
                }
                downloadVoices.forEach { voice ->
                    helper.addAudioLanguagesToSelection(voice.getFormat(0).language.toString())
                }
                // The request id is the episode id as text, and its custom data is the UTF-8 bytes
                // of videoUrl.
                val downloadRequest =
                    helper.getDownloadRequest(episodeId.toString(), Util.getUtf8Bytes(videoUrl))
                getSeriesDetailsViewModel().sendDownloadData(episodeId, seriesId)
                // Nulling after release keeps onDestroyView and the next preparation from
                // releasing this helper again.
                helper.release()
                myDownloadHelper = null
                startDownload(downloadRequest)
            }
        }
        // The loading dialog from handleEpisodeClick is hidden for every result type.
        observe(getDownloadShareViewModel().addWatchDownloadLD) { result ->
            AppUtils.hideLoadingDialog(requireActivity())
            when (result) {
                is ApiResult.Ok -> {
                    // An unsuccessful body ends here with no message.
                    if (result.body.isSuccess) {
                        // Proceeds only when hasAccess is true. A null or false value stops
                        // here.
                        if (result.body.data?.hasAccess == true) {
                            addWatchResponse = result.body.data
                            addWatchResponse?.let { response ->
                                videoUri = response.m3u8Path?.let { Uri.parse(it) }
                                response.subtitles?.let { subtitles ->
                                    downloadSubtitles.addAll(subtitles)
                                    // The shared subtitle list is replaced, not extended, with
                                    // this episode's subtitles.
                                    DownloadHelper2.subtitles.clear()
                                    DownloadHelper2.subtitles.addAll(subtitles)
                                }
                                response.subtitles?.let {
                                    downloadSubtitles.addAll(it)
                                }
                                seriesId = arguments?.getInt("seriesId") ?: 0
                                response.m3u8Path?.let {
                                    videoUrl = it
                                }
                                videoDurationInSeconds = response.movieLength ?: 0
                                // The duration is given in minutes
                                videoDurationInSeconds *= 60
                            }
                            // Runs only after an access response whose hasAccess is true.
                            fetchDownloadOptions()
                        }
                    }
                }

                is ApiResult.Error -> {
                    // A 401 shows the login toast but does not open LoginActivity.
                    if (result.response.code == 401) {
                        AppUtils.showToast(
                            requireActivity(),
                            getString(R.string.please_login)
                        )
                    } else {
                        AppUtils.showNetworkMessage(
                            result.response.code,
                            result.bodyError.message.toString(),
                            requireActivity()
                        )
                    }
                }

                is ApiResult.Exception -> {
                    // Exceptions are turned into a readable message by AppUtils.
                    val message = AppUtils.getErrorMessage(result.exception, requireActivity())
                    AppUtils.showToast(requireActivity(), message)
                }
            }
        }
    }

    /**
     * For each pair, the episode whose id equals the second value gets the first value as an Int
     * percent, and the view model is updated so the label changes. A null progress stores null on
     * the model and 0 in the view model. An id not on screen is ignored.
     */
    private fun observeDownloadState() {
        downloadProgressLive.observe(viewLifecycleOwner) { (field, progress) ->
            val episode = episodes.firstOrNull { it.id == progress }
            val find1 = episodes.find { it.id == progress }
            find1?.downloadPercent = field?.toInt()
            episode?.let {
                getSeriesDetailsViewModel().updateDownloadStatus(
                    it.id,
                    field?.toInt() ?: 0
                )
            }
        }
    }

    /**
     * Assigned in initDownloadManager and read by startDownload.
     */
    private var downloadManager: DownloadManager? = null


    /**
     * Height 240 is always refused. Otherwise the track is accepted only when its sample MIME type
     * equals H.264, ignoring case. A 480-pixel H.264 track passes, a 720-pixel HEVC track fails,
     * and a null MIME type fails.
     */
    private fun isSupportedVideoTrack(format: Format): Boolean {
        if (format.height == 240) {
            return false
        }
        if (format.sampleMimeType?.equals(MimeTypes.VIDEO_H264, true) == true) {
            return true
        }

        return false
    }


    /**
     * initDownloadManager must run before setupObservers, since the trackSelect observer casts
     * trackSelector.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDownloadManager()
        setupObservers()
        poster = arguments?.getString("banner") ?: ""
        observeDownloadState()
    }

    /**
     * Dismisses the progress dialog and frees a helper still waiting for a choice, so neither
     * outlives the view.
     */
    override fun onDestroyView() {
        progressDialog?.dismiss()
        myDownloadHelper?.release()
        myDownloadHelper = null
        super.onDestroyView()
    }


    /**
     * Refills the shared episodes list so the progress observer can match ids, then reads each
     * item's percent from downloadStatusMap, defaulting to 0.
     */
    @Composable
    fun EpisodeLazyColumn(episodes: List<Episode>) {
        this@AllEpisodesFragment.episodes.clear()
        this@AllEpisodesFragment.episodes.addAll(episodes)

        val downloadStatuses by getSeriesDetailsViewModel().downloadStatusMap
            .observeAsState(mapOf())
        checkDownloadStatus(episodes)

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dp, bottom = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            items(episodes) { episode ->
                val downloadStatus = downloadStatuses[episode.id] ?: 0

                // The percent comes from the view model map, not from the episode's own
                // downloadPercent field.
                EpisodeItem(episode = episode, downloadStatus = downloadStatus)
            }
        }
    }


    /**
     * Two click targets: the whole column plays the episode, while the status label starts or
     * opens the download.
     */
    @Composable
    private fun EpisodeItem(episode: Episode, downloadStatus: Int) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 4.dp)
                .clickable { onEpisodeSelected(episode) }
        ) {
            BasicText(
                text = episode.titleFa.orEmpty(),
                style = TextStyle(color = Color.White, fontSize = 20.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            BasicText(
                text = when {
                    // 100 shows the finished label in green. 1 to 99 shows the progress label with
                    // the number, e.g. 42 gives "42%". Any other value, including 0, shows the
                    // plain download label.
                    downloadStatus == 100 -> "دانلود شده"
                    downloadStatus in 1..99 -> "در حال دانلود $downloadStatus%"
                    else -> "دانلود"
                },
                style = TextStyle(
                    color = if (downloadStatus == 100) Color.Green else Color.White,
                    fontSize = 16.sp
                ),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable { handleEpisodeClick(episode) }
            )
        }
    }

    /**
     * The selected season index is remembered across recompositions and starts at 0, the first
     * season.
     */
    @Composable
    override fun MainContent() {
        var selectedSeasonIndex by remember { mutableStateOf(0) }

        // With RTL direction, Alignment.Start and the row order run from the right.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            ) {

                AsyncImage(

                    model = poster,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(450.dp)
                        .background(Color.Black.copy(alpha = 0.1f)),
                    contentScale = ContentScale.FillBounds
                )

                // Drawn after the image in the same Box and at the same 450dp height, so the
                // gradient lies over the poster.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(450.dp)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(gradientStart, Color.Black)
                            )
                        )
                )



                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Pass the actual title
                    val title = arguments?.getString("title").orEmpty()
                    // Back is routed through the activity's back dispatcher.
                    CustomToolbarScreen(title, Color.Transparent) {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                    Spacer(modifier = Modifier.padding(2.dp))


                    // Setting the index recomposes MainContent, which passes the new season's
                    // episodes to EpisodeLazyColumn.
                    SeasonsLazyRow(selectedSeason = selectedSeasonIndex, onSeasonSelect = {
                        selectedSeasonIndex = it
                    })

                    // The episode list for the selected season
                    EpisodeLazyColumn(
                        getEpisodesForSeason(
                            selectedSeasonIndex
                        )
                    )
                }
            }
        }
    }


    /**
     * One item per entry in seasonList, keyed by its index.
     */
    @Composable
    fun SeasonsLazyRow(
        selectedSeason: Int,
        onSeasonSelect: (Int) -> Unit
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dp, bottom = 8.dp)
        ) {
            items(getSeasonListViewModel().seasonList.size) { index1: Int ->

                SeasonItemContent(index1, selectedSeason, onSeasonSelect)
            }
        }
    }

    /**
     * Shows the zero-based index plus one, so index 0 reads as season 1. The selected item has
     * yellow text and a white 2dp bar. The others keep a transparent bar so every item has the
     * same height.
     */
    @Composable
    private fun SeasonItemContent(
        index1: Int,
        selectedSeason: Int,
        onSeasonSelect: (Int) -> Unit
    ) {
        Column(
            modifier = Modifier
                .padding(10.dp)
                .width(100.dp)
                .clickable { onSeasonSelect(index1) },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BasicText(
                text = "فصل ${index1 + 1}",
                style = TextStyle(
                    color = if (selectedSeason == index1) Color.Yellow else Color.White,
                    fontSize = 16.sp
                )
            )
            Spacer(modifier = Modifier.height(10.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(
                        if (selectedSeason == index1) Color.White else Color.Transparent
                    )
            )
        }
    }


    /**
     * getOrNull turns an out-of-range index or null episodes into an empty list.
     */
    private fun getEpisodesForSeason(position: Int): List<Episode> {
        return getSeasonListViewModel().seasonList
            .getOrNull(position)?.episodes.orEmpty()
    }


    private fun getSeriesDetailsViewModel() = viewModel
    private fun getSeasonListViewModel() = seasonViewModel
    @JvmName("getDownloadShareViewModelOf")
    private fun getDownloadShareViewModel() = downloadShareViewModel

    /**
     * Errors for this screen are reported through SeriesDetailsViewModel.
     */
    override fun getErrorViewModel(): ErrorViewModel = getSeriesDetailsViewModel()


    /**
     * Starts PlayerActivity for the episode at the given resume second.
     */
    private fun playVideo(
        id: Int, secondWatched: Long
    ) {
        PlayerActivity.startEpisode(
            requireContext(), id, secondWatched
        )
    }

}

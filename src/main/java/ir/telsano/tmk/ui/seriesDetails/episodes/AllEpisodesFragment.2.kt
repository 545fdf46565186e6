/*
 * Shows a series' episodes in Compose, with a season row and a poster under a gradient, and lets
 * the user play an episode or download it for offline use. The download runs in stages, chained
 * through observers. A tap asks DownloadShareViewModel for the episode's data. A successful
 * DRM-flagged answer fills the fields and prepares a Media3 DownloadHelper on the m3u8 URL, whose
 * video formats fill a track dialog. The chosen TrackKey returns through trackKeysLive, which
 * builds a DownloadRequest for DownloadManager. Fields such as episodeId, videoUrl, seriesId and
 * myDownloadHelper carry one episode between these stages, so a second tap mid-flow overwrites the
 * first.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import androidx.navigation.fragment.navArgs
import base.AllEpisodesFragmentArgs
import base.TmkBaseComposeFragment
import coil.compose.AsyncImage
import components.CustomToolbarScreen
import dialogs.TrackSelectDialog
import downloader.DownloadQueue
import downloader.DownloadUtils
import enums.MediaType
import extensions.observe
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.download.DownloadActivity
import ir.telsano.tmk.ui.download.DownloadShareViewModel
import ir.telsano.tmk.ui.seriesDetails.SeriesDetailsViewModel
import ir.telsano.tmk.ui.seriesDetails.seasonSelect.SeasonListViewModel
import ir.telsano.tmk.utils.ToastUtils
import ir.veltebex.player.PlayerActivity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.AddWatchResponse
import models.BaseResponse
import models.EpisodeItem
import models.EpisodeListResponse
import models.SubtitleItem
import network.NetworkResult
import state.Resource
import theme.GradientTopColor
import tracks.TrackKey

/**
 * Episodes and download state come from a fragment-scoped SeriesDetailsViewModel. Seasons come
 * from an activity-scoped SeasonListViewModel, so its list is shared with other fragments of the
 * same activity.
 */
class AllEpisodesFragment : TmkBaseComposeFragment() {
    private val viewModel by viewModels<SeriesDetailsViewModel>()
    override fun getBaseViewModel() = viewModel

    private val seasonViewModel: SeasonListViewModel by activityViewModels()
    private val downloadShareViewModel: DownloadShareViewModel by viewModels()
    private val args: AllEpisodesFragmentArgs by navArgs()
    /**
     * Set by openDownloadScreen. Once true, every later onResume re-reads the download states of
     * the current episodes.
     */
    private var refreshDownload = false
    private var seriesId: Int = 0
    /**
     * Carries a pair of download percent and episode id. The percent is
     * Download.percentDownloaded, 0 to 100, or C.PERCENTAGE_UNSET when unknown. Values are posted
     * from coroutines with postValue and observed in onViewCreated.
     */
    private var downloadProgressLive = MutableLiveData<Pair<Float, Int>>()
    /**
     * Holds the same list across recompositions. EpisodeLazyColumn refills it in place, and
     * onResume and the progress observer read it.
     */
    private val episodes = arrayListOf<EpisodeItem>()
    private var addWatchResponse: AddWatchResponse? = null
    /**
     * Id of the episode being prepared for download. onEpisodeSelected sets it, and the request
     * id, saved metadata and status update all read it later.
     */
    private var episodeId: Int = 0
    private var videoName = ""
    private var downloadQuality: String? = null
    private var poster: String? = ""
    private var myDownloadHelper: DownloadHelper? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var downloadManager: DownloadManager? = null
    private var dataSourceFactory: DataSource.Factory? = null
    /**
     * Holds seconds: the response's duration is multiplied by 60, so 45 becomes 2700.
     */
    private var videoDurationInSeconds: Int = 0
    private var videoUri: Uri? = null
    /**
     * One key per video format across all periods, rebuilt on each prepare and handed to the track
     * dialog.
     */
    private var trackKeys = ArrayList<TrackKey>()
    private val downloadSubtitles: ArrayList<SubtitleItem> = ArrayList()
    private var videoUrl: String = ""
    private var qualityParams: DefaultTrackSelector.Parameters? = null
    /**
     * Audio groups from the prepared helper. Each group's first-format language is added to the
     * download selection.
     */
    private var downloadVoices = ArrayList<TrackGroup>()
    private var pDialog: ProgressDialog? = null

    @Composable
    override fun MainContent() {

        // Keyed on Unit, so this runs once when MainContent enters composition. It selects the
        // first season's id, and does nothing when the season list is empty or the id is null.
        LaunchedEffect(Unit) {
            seasonViewModel.items().firstOrNull()?.id()?.let {
                viewModel.selectSeason(it)
            }
        }

        // Index of the highlighted season. It starts at 0 to match the season chosen by the effect
        // above.
        var seasonSelect by remember { mutableStateOf(0) }
        val liveData by viewModel.downloadStateLive().observeAsState()
        // Passed to each season item while the episode list is still loading.
        val loading = liveData is Resource.Loading
        // Forces right-to-left layout for the whole screen, so the Column's Start alignment means
        // the right edge.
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
                // Drawn after the poster in the same Box, so this 450dp gradient lies on top of
                // the image.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(450.dp)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(GradientTopColor, Color.Black)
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
                    CustomToolbarScreen(
                        title = args.title(), boxColor = Color.Transparent,
                        onDownloadClicked = {
                            openDownloadScreen()
                        }
                    )
                    Spacer(modifier = Modifier.padding(2.dp))
                    // A tap stores the row index for highlighting and asks the view model to load
                    // that season's episodes by id.
                    SeasonsLazyRow(
                        selectedSeason = seasonSelect,
                        isLoading = loading,
                        onSeasonSelect = { index, id ->
                            seasonSelect = index
                            viewModel.selectSeason(id)
                        }
                    )
                    // liveData is null before the first emission, and EpisodeLazyColumn draws
                    // nothing then.
                    EpisodeLazyColumn(state = liveData)
                }
            }
        }
    }

    /**
     * Sets refreshDownload before leaving, so onResume re-reads progress on return.
     * DownloadQueue's items are cleared after the activity starts.
     */
    private fun openDownloadScreen() {
        val intent = Intent(requireActivity(), DownloadActivity::class.java)
        refreshDownload = true
        startActivity(intent)
        DownloadQueue.items().clear()
    }

    @Composable
    fun EpisodeLazyColumn(state: Resource<BaseResponse<EpisodeListResponse>>?) {
        // Only a Success state draws the list; null, Loading and error states leave this area
        // empty. A null payload gives an empty list.
        if (state != null && state is Resource.Success) {
            val list = state.data?.data()?.items() ?: arrayListOf()
            // The list is refilled in place rather than replaced, since onResume and the progress
            // observer hold this same field.
            episodes.clear()
            episodes.addAll(list)
            // An empty map serves as the start value, so items render before the first downloads
            // emission.
            val downloadList by viewModel.downloadsLive()
                .observeAsState(emptyMap())
            // Called during composition, so it runs again on every recomposition of this branch
            // and launches a fresh progress read per episode each time.
            resumeEpisodeDownloads(episodes)
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 70.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each click lambda looks up episodes[index] when it fires, so it acts on the
                // list's contents at click time.
                items(episodes.size) { index ->
                    EpisodeItemContent(
                        item = episodes[index],
                        downloadList = downloadList,
                        onDownloadClick = { onEpisodeSelected(episodes[index]) },
                        onItemClick = { onEpisodeClick(episodes[index]) }
                    )
                }
            }
        }

    }
    @Composable
    fun SeasonsLazyRow(
        selectedSeason: Int,
        isLoading: Boolean,
        onSeasonSelect: (seasonIndex: Int, seasonId: Int) -> Unit
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
        ) {
            // Draws one item per season, by position in the activity-scoped list. A tap reports
            // both the index and the season id.
            items(seasonViewModel.items().size) { index ->
                SeasonsRowItem(
                    index = index,
                    selectedIndex = selectedSeason,
                    isLoading = isLoading,
                    onSeasonSelect = onSeasonSelect
                )
            }
        }
    }

    /**
     * Shows the login toast, then opens LoginActivity with a startPage extra set to
     * MediaType.MEDIA's value.
     */
    private fun showLoginRequired() {
        ToastUtils.show(requireContext(), getString(R.string.please_login))
        (Intent(requireActivity(), LoginActivity::class.java)).run {
            putExtra("startPage", MediaType.MEDIA.value())
            startActivity(this)
        }
    }

    /**
     * Checks run in order: coming-soon first, then login, then playback. An episode without an id
     * does nothing, and a missing duration is passed as 0.
     */
    private fun onEpisodeClick(item: EpisodeItem) {
        if (item.isComingSoon() == true) {
            ToastUtils.show(requireContext(), getString(R.string.coming_soon_error))
        } else if (!viewModel.isLoggedIn()) {
            showLoginRequired()
        } else {
            item.id()?.let {
                playVideo(it.toInt(), item.duration()?.toInt() ?: 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (refreshDownload)
            resumeEpisodeDownloads(episodes)
    }

    /**
     * Dismisses the dialog and releases the helper before the view goes away. A prepare that
     * finishes later sees view == null in onPrepared and releases its own helper.
     */
    override fun onDestroyView() {
        pDialog?.dismiss()
        pDialog = null
        myDownloadHelper?.release()
        myDownloadHelper = null
        super.onDestroyView()
    }

    /**
     * Opens the video player for the clicked episode.
     * @param id Int
     * @param duration Int
     */
    private fun playVideo(id: Int, duration: Int) {
        PlayerActivity.start(requireContext(), id, duration)
    }

    /**
     * initDownloadComponents runs before the observers are set up, because the trackKeysLive path
     * uses downloadManager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDownloadComponents()
        observeDownloadState()
        // On the first view creation, the view model's downloads list is seeded with the seasons.
        // On later ones, the stored list is passed back to seasonViewModel.tracks.
        if (viewModel.downloads().isEmpty()) {
            viewModel.downloads().addAll(seasonViewModel.items())
        } else {
            seasonViewModel.tracks(viewModel.downloads())
        }
        poster = args.poster()
        // The percent is truncated with toInt, so 42.7 becomes 42. It is written to the episode
        // whose id matches and reported to the view model. If no episode in the current list has
        // that id, nothing changes.
        downloadProgressLive.observe(viewLifecycleOwner) { progress ->
            progress.first?.let { percent ->
                val item = episodes.firstOrNull { it.id() == progress.second }
                episodes.firstOrNull { it.id() == progress.second }?.setProgress(percent.toInt())
                item?.id()?.let { viewModel.updateProgress(it, percent.toInt()) }
            }
        }
    }

    /**
     * An episode without an id returns at once. A logged-in user with progress 100 goes to the
     * download screen. Otherwise the episode is removed from DownloadQueue, its title is kept, and
     * its data is requested, which leads to the getLiveData observer. Logged-out users get only a
     * toast here, not the login screen.
     */
    private fun onEpisodeSelected(item: EpisodeItem) {
        episodeId = item.id()?.toInt() ?: return
        if (viewModel.isLoggedIn()) {
            if (item.progress() != null && item.progress() == 100) {
                openDownloadScreen()
            } else {
                ToastUtils.showLoading(requireActivity())
                DownloadQueue.remove(episodeId)
                item.title()?.let { videoName = it }
                downloadShareViewModel.requestDownload(episodeId, 0L)
            }
        } else {
            ToastUtils.show(requireContext(), getString(R.string.please_login))
        }
    }

    private fun observeDownloadState() {
        // Fires when a quality is chosen in TrackSelectDialog. downloadQuality becomes the height
        // as text, such as "720". If myDownloadHelper is null after a failed or released prepare,
        // nothing more happens.
        observe(downloadShareViewModel.trackKeysLive()) { item ->
            downloadQuality = item.format().height.toString()
            val format: Format = item.format()
            myDownloadHelper?.let {
                // Each period's earlier selections are cleared. An override is added for every
                // track whose height, width and bitrate all equal the chosen format's, so equal
                // tracks in several groups are each selected.
                for (periodIndex in 0 until it.periodCount) {
                    it.clearTrackSelections(periodIndex)
                    val mappedTrackInfo: MappedTrackInfo =
                        it.getMappedTrackInfo(periodIndex)
                    for (rIndex in 0 until mappedTrackInfo.rendererCount) {
                        val trackGroups = mappedTrackInfo.getTrackGroups(rIndex)
                        for (groupIndex in 0 until trackGroups.length) {
                            val trackGroup = trackGroups[groupIndex]
                            for (trackIndex in 0 until trackGroup.length) {
                                val f = trackGroup.getFormat(trackIndex)
                                // Select the track whose height, width and bitrate match the chosen one
                                if (f.height == format.height && f.width == format.width
                                    && f.bitrate == format.bitrate
                                ) {
                                    val trackSelectionParameters =
                                        TrackSelectionParameters.Builder(requireContext())
                                            .addOverride(TrackSelectionOverride(trackGroup, listOf(trackIndex)))
                                            .build()
                                    it.addTrackSelection(
                                        periodIndex,
                                        trackSelectionParameters
                                    )
                                }
                            }
                        }
                    }
                    for (voiceGroup in downloadVoices) {
                        it.addAudioLanguagesToSelection(voiceGroup.getFormat(0).language.toString())
                    }
                    // Built inside the period loop. The download id is the episode id as a string,
                    // the same id that resumeEpisodeDownloads looks up in the download index, and
                    // the URL's UTF-8 bytes are stored as custom data.
                    val downloadRequest = it.getDownloadRequest(
                        episodeId.toString(), Util.getUtf8Bytes(videoUrl)
                    )
                    // The view model records the status for this episode and series before the
                    // request is handed on.
                    viewModel.updateDownloadStatus(episodeId, seriesId)
                    startDownload(downloadRequest)
                }
            }
        }

        // Only a successful response flagged as DRM starts preparation; other successful responses
        // do nothing here. A 401 error shows the login toast, other errors show the status code
        // and message, and exceptions show a message built from the throwable.
        observe(downloadShareViewModel.getLiveData()) { resource ->
            if (resource is NetworkResult.Success) {
                if (resource.data.isSuccessful()) {
                    if (resource.data.data()?.isDrm() == true) {
                        addWatchResponse = resource.data.data()
                        addWatchResponse?.let {
                            videoUri = Uri.parse(it.m3u8Path())
                            it.subtitles()?.let { subtitles ->
                                downloadSubtitles.addAll(subtitles)
                                // DownloadQueue's subtitle list is replaced with this episode's
                                // subtitles.
                                DownloadQueue.subtitles().clear()
                                DownloadQueue.subtitles().addAll(subtitles)
                            }
                            it.subtitles()?.let { downloadSubtitles.addAll(it) }
                            // Read from the fragment's arguments under "seriesId", and 0 when
                            // missing.
                            seriesId = arguments?.getInt("seriesId") ?: 0
                            it.m3u8Path()?.let { url -> videoUrl = url }
                            // Treated as minutes, so 42 becomes 2520 seconds below. A missing
                            // duration stays 0.
                            videoDurationInSeconds = it.duration()?.toInt() ?: 0
                            videoDurationInSeconds *= 60
                        }
                        fetchDownloadOptions()
                    }
                }
            } else if (resource is NetworkResult.Error) {
                if (resource.response.code() == 401) {
                    ToastUtils.show(requireActivity(), getString(R.string.please_login))
                } else {
                    ToastUtils.showError(
                        resource.error.statusCode(), resource.errorBody.message().toString(), requireActivity()
                    )
                }
            } else if (resource is NetworkResult.Exception) {
                val message = ToastUtils.getMessage(resource.throwable, requireActivity())
                ToastUtils.show(requireActivity(), message.toString())
            }
        }
    }

    /**
     * Pushes the tracks and the duration to the shared view model before the dialog is shown, so
     * the dialog can read them when it opens.
     */
    private fun showTracks(tracks: List<TrackKey>) {
        downloadShareViewModel.setTracks(tracks)
        downloadShareViewModel.setDuration(videoDurationInSeconds)
        TrackSelectDialog().show(childFragmentManager, "tracks")
    }

    /**
     * Clears the previous episode's keys, audio groups and helper first, so options from two
     * episodes never mix. It runs in the view's lifecycle scope.
     */
    private fun fetchDownloadOptions() {
        ToastUtils.checkNetwork(requireActivity())
        viewLifecycleOwner.lifecycleScope.launch {
            trackKeys.clear()
            downloadVoices.clear()
            myDownloadHelper?.release()
            myDownloadHelper = null
            // A non-cancelable progress dialog. onPrepared, onPrepareError or onDestroyView
            // dismisses it.
            pDialog = ProgressDialog(requireActivity(), R.style.AlertDialogCustom)
            pDialog?.setTitle("")
            pDialog?.setCancelable(false)
            pDialog?.setMessage("آماده شدن برای دانلود...")
            pDialog?.show()
            dataSourceFactory?.let {
                // Create DownloadHelper
                DownloadHelper.forMediaItem(
                    requireContext(),
                    MediaItem.fromUri(Uri.parse(videoUrl)),
                    DefaultRenderersFactory(requireActivity()),
                    it
                ).apply {
                    // Preparation is asynchronous. myDownloadHelper is only set when it succeeds,
                    // so a failure leaves it null.
                    prepare(object : DownloadHelper.Callback {
                        override fun onPrepared(helper: DownloadHelper) {
                            pDialog?.dismiss()
                            // A null view means the fragment's view was destroyed during
                            // preparation. The helper is released rather than stored.
                            if (view == null) {
                                helper.release()
                                return
                            }
                            myDownloadHelper = helper
                            // Video formats become the quality choices. Audio groups are kept whole
                            // and downloaded with whichever quality is chosen.
                            for (periodIndex in 0 until helper.periodCount) {
                                // Audio groups are kept whole for the language selection. Each
                                // format of each video group becomes a separate quality key.
                                val trackGroups = helper.getTrackGroups(periodIndex)
                                for (groupIndex in 0 until trackGroups.length) {
                                    val trackGroup = trackGroups[groupIndex]
                                    if (trackGroup.type == C.TRACK_TYPE_AUDIO) downloadVoices.add(trackGroup)
                                    if (trackGroup.type == C.TRACK_TYPE_VIDEO) for (trackIndex in 0 until trackGroup.length) {
                                        // A video group with 360, 720 and 1080 formats adds three
                                        // keys, each holding its groups, its group and its format.
                                        trackKeys.add(TrackKey(trackGroups, trackGroup, trackGroup.getFormat(trackIndex)))
                                    }
                                }
                            }
                            showTracks(trackKeys)
                        }

                        // The helper is released and myDownloadHelper stays null, so a later
                        // quality choice does nothing. The toast is shown only while the fragment
                        // is still attached.
                        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                            // Handle error
                            helper.release()
                            pDialog?.dismiss()
                            activity?.let { act ->
                                ToastUtils.show(act, ToastUtils.getMessage(e, act).toString())
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * An empty request URI shows a fixed retry message and saves nothing. Otherwise the metadata
     * is saved, the request is added if a manager exists, and the download screen opens.
     */
    private fun startDownload(request: DownloadRequest) {
        if (request.uri.toString().isEmpty()) {
            ToastUtils.show(requireActivity(), "لطفا دوباره امتحان کنید...")
        } else {
            viewModel.saveDownload(
                videoDurationInSeconds,
                episodeId.toString(),
                videoName,
                seriesId.toString(),
                downloadQuality
            )
            downloadManager?.addDownload(request)
            openDownloadScreen()
        }
    }

    /**
     * The manager and data source factory come from DownloadUtils. The factory is needed before
     * fetchDownloadOptions can build a helper.
     */
    private fun initDownloadComponents() {
        // Initialize DownloadManager
        DownloadUtils.getDownloadManager(requireContext())?.apply {
            downloadManager = this
        }
        dataSourceFactory = DownloadUtils.createDataSourceFactory(requireContext())
        // Track Selector
        trackSelector = DefaultTrackSelector(requireContext(), AdaptiveTrackSelection.Factory())
    }

    /**
     * Reads each episode's state through DownloadQueue. Completed downloads are marked 100
     * directly. Queued, stopped, downloading and failed ones read the stored Download by episode
     * id and post its percent. Removing and restarting states are left as they are.
     */
    private fun resumeEpisodeDownloads(episodes: List<EpisodeItem>) {
        DownloadUtils.getDownloadManager(requireContext())?.let { downloadManager ->
            episodes.forEach { item ->
                val status = DownloadQueue.status(item.id(), downloadManager)
                item.id()?.let { itemId ->
                    when (status) {
                        Download.STATE_QUEUED -> {
                            // The index lookup runs in the fragment's lifecycleScope. The result
                            // reaches the UI only through downloadProgressLive's observer.
                            lifecycleScope.launch {
                                downloadManager.downloadIndex.getDownload(itemId.toString())?.let {
                                    downloadProgressLive.postValue(Pair(it.percentDownloaded, itemId))
                                }
                            }
                        }

                        Download.STATE_REMOVING -> {}
                        Download.STATE_RESTARTING -> {}
                        Download.STATE_STOPPED -> {
                            lifecycleScope.launch {
                                downloadManager.downloadIndex.getDownload(itemId.toString())?.let {
                                    downloadProgressLive.postValue(Pair(it.percentDownloaded, itemId))
                                }
                            }
                        }

                        Download.STATE_COMPLETED -> {
                            item.setProgress(100)
                        }

                        Download.STATE_DOWNLOADING -> {
                            lifecycleScope.launch {
                                downloadManager.downloadIndex.getDownload(itemId.toString())?.let {
                                    downloadProgressLive.postValue(Pair(it.percentDownloaded, itemId))
                                }
                            }
                        }

                        Download.STATE_FAILED -> {
                            lifecycleScope.launch {
                                downloadManager.downloadIndex.getDownload(itemId.toString())?.let {
                                    downloadProgressLive.postValue(Pair(it.percentDownloaded, itemId))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True for video/avc tracks, case-insensitive, whose height is not 240. A 720p avc track
     * passes, while a 240p one or a non-avc track does not.
     */
    private fun isAvcVideo(track: Format): Boolean {
        return track.height != 240
                && track.sampleMimeType.equals("video/avc", ignoreCase = true)
    }

}

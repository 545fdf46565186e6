/*
 * Shows one episode of a season and lets the user play it or download it, but only after the
 * download tracker reports DRM keys. onStart either builds the UI at once or observes the
 * tracker's key LiveData. initUi finds the season and episode from the navigation arguments and
 * wires the download FAB, then initEpisode binds the toolbar, image and play/download control.
 * prepareDownload creates a DownloadHelper whose PrepareCallback fills the shared lists of audio
 * groups and AVC track keys, which the FAB handler and quality dialog then read. Reading the
 * lateinit `seasons`, `episodes` or `post` before initUi assigns them throws.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

import android.app.Dialog
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import download.DownloadStatus
import ir.telsano.tmk.R
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import track.SelectableTrackKey

class AllEpisodesFragment : BaseFragment() {

    private val binding by viewBinding { AllEpisodesFragmentBinding.inflate(it) }
    private val args by navArgs<AllEpisodesFragmentArgs>()
    private val baseActivity by lazy { requireActivity() as BaseActivity }
    private val viewModel by activityViewModels<SeriesDetailsViewModel>()
    private val seasonsList by lazy { viewModel.seasonList }
    /**
     * Filled by PrepareCallback.onPrepared, and cleared on every prepare, dialog cancel and FAB
     * download.
     */
    private val downloadVoices = mutableListOf<TrackGroup>() // a list for all audios to dwonload
    private val downloadFormats = mutableListOf<SelectableFormat>() // a list for all videos to download
    /**
     * Its first element supplies the width and height stored on a DRM episode before download.
     */
    private val trackKeys = mutableListOf<SelectableTrackKey>() // AVC video tracks that can be downloaded
    private var pDialog: Dialog? = null
    /**
     * Released and replaced on each prepareDownload, and released again when the quality dialog is
     * dismissed.
     */
    private var myDownloadHelper: DownloadHelper? = null // for preparing download
    private lateinit var seasons: Season
    private lateinit var episodes: Episode
    private lateinit var post: Post
    /**
     * Keeps the key observer from being registered twice on the same view; onDestroyView resets it
     * so a new view observes again.
     */
    private var listener = false
    /**
     * Guards initUi, which onStart and every key emission can reach more than once per view.
     */
    private var uiBuilt = false

    override fun onStart() {
        super.onStart()

        // When keys are not yet loaded, the activity's progress bar stays visible until initUi
        // hides it.
        if (baseActivity.downloadTracker.isDrmLoaded) {
            initUi()
        } else {
            baseActivity.activityInflateBinding.progressBar.visible()
            // set listener on drmKey to initialize ui after that
            if (!listener) {
                // Bound to viewLifecycleOwner, so the observer is removed together with the view.
                baseActivity.downloadTracker.drmKeysLiveData.observe(viewLifecycleOwner, ::initUi)
                listener = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = false
        uiBuilt = false
    }

    /**
     * Runs on each key emission; an empty map leaves the progress bar showing and waits for a
     * later emission.
     */
    private fun initUi(drmKeys: Map<String, ByteArray?>?) {
        if (drmKeys!!.isNotEmpty()) {
            initUi()
        }
    }

    private fun initUi() {
        if (uiBuilt) return
        uiBuilt = true
        menuProvider()
        if (arguments != null) {
            val seasodeId = args.seasodeId
            val episodeId = args.episodeId
            // Every season and episode is scanned without stopping, so with duplicate ids the last
            // match is kept; with no match the lateinit fields stay unset.
            seasonsList.forEach { season ->
                if (season.id == seasodeId) {
                    seasons = season
                    val episodeList = season.asset.episodes
                    episodeList.forEach { episode ->
                        if (episode.id == episodeId) {
                            episodes = episode
                            post = episode.asset.preview.post
                        }
                    }
                }
            }
        }
        baseActivity.activityInflateBinding.progressBar.gone()
        baseActivity.setDownloadFABListener { // when clicked on FAB
            // One audio subfolder per collected voice group, followed by the episode's video
            // subfolder.
            val files =
                mutableListOf<File>().apply {
                    downloadVoices.forEach {
                        add(baseActivity.downloadTracker.getSubFolder(it, "audios"))
                    }
                    add(baseActivity.downloadTracker.getSubFolder(episodes, "videos", true))
                }
            // Content marked "none" is downloaded by its post; anything else is downloaded by
            // episode, after copying the DRM video size.
            if (episodes.asset.drmStatus == "none") {
                baseActivity.downloadTracker.download(post, files, downloadVoices)
            } else {
                // Needs at least one AVC track from a finished prepare; with an empty list no
                // download is started.
                val trackKey = trackKeys.firstOrNull() ?: return@setDownloadFABListener
                episodes.asset.videoHeightDrm = trackKey.format.height
                episodes.asset.videoWidthDrm = trackKey.format.width

                baseActivity.downloadTracker.download(episodes, files, downloadVoices)
            }
            // The FAB stays gray and unclickable until a quality item is checked again through
            // changeState.
            baseActivity.activityInflateBinding.downloadFab.backgroundTint(requireContext(), R.color.gray)
            baseActivity.activityInflateBinding.downloadFab.isClickable = false
            downloadVoices.clear()
            downloadFormats.clear()
            // Starts a fresh prepare so the lists are rebuilt for the next download; the
            // non-cancelable dialog is dismissed by PrepareCallback.
            prepareDownload()
            showProgressDialog(R.string.watch_later_message, cancelable = false)
        }
        initEpisode()
    }

    private fun initEpisode() {
        binding.episodeToolbar.title.text = episodes.originalTitle
        binding.episodeToolbar.navigationToggle.visible()
        binding.episodeToolbar.searchIcon.gone()

        myGlide(
            episodes.asset.preview.post,
            binding.episodeImg,
            true,
            0
        )

        // A post named "none" has nothing to play, so the play icon is hidden.
        if (episodes.asset.preview.post.finalName == "none") {
            binding.playIconContainer.gone()
        }

        binding.episodeToolbar.playPbPl.downloadedFile = downloadedFile

        binding.episodeToolbar.playPbPl.setDownloadListener {
            binding.episodeToolbar.playPbPl.downloadBtnState = DownloadBtnState.CLICKABLE
            baseActivity.downloadTracker.download(episodes)
        }

        binding.episodeToolbar.playPbPl.playLiveData.observe(viewLifecycleOwner) {
            baseActivity.checkoutManager()
            findNavController().navigate(
                AllEpisodesFragmentDirections.actionAllEpisodesFragment2ToPlayerFragment(
                    null,
                    episodes
                )
            )
        }

        // Clear content asks for a quality first; DRM content is downloaded directly.
        binding.episodeToolbar.playPbPl.downloadLiveData.observe(viewLifecycleOwner) {
            if (episodes.asset.drmStatus == "none") {
                showDownloadDialog()
            } else {
                baseActivity.downloadTracker.download(episodes)
            }
        }

        // Removal uses the same key as the download did: the post for clear content, the episode
        // for DRM.
        binding.episodeToolbar.playPbPl.cancelDownloadLiveData.observe(viewLifecycleOwner) {
            if (episodes.asset.drmStatus == "none") {
                baseActivity.downloadTracker.remove(post)
            } else {
                baseActivity.downloadTracker.remove(episodes)
            }
        }

        if (downloadedFile) {
            checkDownloadStatus(position = 0)
            binding.episodeToolbar.playPbPl.downloadBtnState = DownloadBtnState.CLICKABLE
        }
    }

    // follows the download of the episode and posts its state for the item at the given position
    private fun checkDownloadStatus(position: Int) {
        // Looks the episode up by asset id in the tracker's download map; a found entry is pushed
        // to downloadStatusLiveData in a lifecycle-scoped coroutine, otherwise the control's state
        // is reset.
        baseActivity.downloadTracker.getDownloads().observe(viewLifecycleOwner) { downloads ->
            val download = downloads[episodes.asset.id]
            if (download != null) {
                lifecycleScope.launch {
                    DownloadStatus.update(download, downloadStatusLiveData, position)
                }
            } else {
                setDownloadState(binding.episodeToolbar.playPbPl)
            }
        }
    }

    // using a dialog for choosing a quality of download
    private fun showDownloadDialog() {

        // Preparation starts before the dialog is built, and the progress dialog stays up until
        // onPrepared or onPrepareError dismisses it.
        prepareDownload()
        showProgressDialog(R.string.wait_to_download)

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())

        builder.setTitle(R.string.download_quality)
        val inflater = layoutInflater
        val customAlertView = inflater.inflate(
            R.layout.download_dialog_layout,
            null
        )
        builder.setView(customAlertView)
        // Cancelling deselects every format and empties both lists, so no earlier choice remains.
        builder.setNeutralButton(
            R.string.dn_cancel
        ) { dialog, _ ->
            dialog.cancel()
            for (i in 0 until downloadFormats.size) {
                downloadFormats[i].isSelected = false
            }
            downloadVoices.clear()
            downloadFormats.clear()
        }


        val qualityLV: ListView = customAlertView.findViewById(R.id.qualityLV)
        val mAdapter = AchListAdapter(
            requireContext(),
            downloadFormats
        )
        qualityLV.adapter = mAdapter

        mAdapter.setOnItemCheckListener(object : AchListAdapter.OnItemCheckListener {
            // Checking an item makes the FAB clickable again in the primary colour.
            override fun changeState(): Boolean {
                baseActivity.activityInflateBinding.downloadFab.backgroundTint(requireContext(), R.color.colorPrimary)
                baseActivity.activityInflateBinding.downloadFab.isClickable = true
                return false
            }
        })


        val alertDialog = builder.create()
        alertDialog.show()

        // Releasing here frees the helper's prepared media once the dialog closes.
        alertDialog.setOnDismissListener {
            myDownloadHelper?.release()
            myDownloadHelper = null
        }

        // Keeps a single selection: every flag is cleared, then only the tapped one set; tapping
        // position 2 leaves only index 2 selected.
        qualityLV.setOnItemClickListener { _, _, position, _ ->

            for (i in 0 until downloadFormats.size) {
                downloadFormats[i].isSelected = false
            }
            downloadFormats[position].isSelected = true
            mAdapter.notifyDataSetChanged()
        }

        alertDialog.setOnDismissListener {
            myDownloadHelper?.release()
            myDownloadHelper = null
        }
    }

    /**
     * The three lists and the old helper are cleared first so results from an earlier prepare
     * never mix with the new one.
     */
    private fun prepareDownload() {
        downloadFormats.clear()
        trackKeys.clear()
        downloadVoices.clear()
        myDownloadHelper?.release()
        myDownloadHelper = baseActivity.downloadTracker.getDownloadHelper(episodes.asset.fullLink, PrepareCallback(this))
    }

    /**
     * A nested, not inner, class, so it reaches the fragment only through the reference it is
     * given and writes straight into its lists.
     */
    class PrepareCallback(private val fragment: AllEpisodesFragment) : DownloadHelper.Callback {
        override fun onPrepared(helper: DownloadHelper) {
            fragment.myDownloadHelper = helper
            // Walks every period, group and format: audio groups are kept whole and each format
            // passing checkAvcTrack becomes a key. One period with an audio group and a video
            // group of three formats, two of them AVC, gives one voice and two keys.
            for (i in 0 until helper.periodCount) {
                val trackGroups = helper.getTrackGroups(i)
                for (j in 0 until trackGroups.length) {
                    val trackGroup = trackGroups[j]
                    // audio track groups are kept to be downloaded with the video
                    if (trackGroup.type == C.TRACK_TYPE_AUDIO) {
                        fragment.downloadVoices.add(trackGroup)
                    }
                    for (k in 0 until trackGroup.length) {
                        val format = trackGroup.getFormat(k)
                        // AVC videos for download are stored in the track key list
                        if (fragment.checkAvcTrack(format)) {
                            fragment.trackKeys.add(SelectableTrackKey(trackGroups, trackGroup, format))
                        }
                    }
                }
                // Checked inside the period loop, so the dialog closes after the first period is
                // scanned.
                if (fragment.pDialog != null && fragment.pDialog?.isShowing == true) {
                    fragment.pDialog?.dismiss()
                }
            }
            // The full key list is passed on only after all periods are read.
            fragment.updateTrackList(fragment.trackKeys)
        }

        /**
         * Only the dialog is closed; the lists stay empty, so for DRM content the FAB handler
         * returns without downloading.
         */
        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
            fragment.pDialog?.dismiss()
        }
    }

    /**
     * Hides the search item while the view is resumed; the provider is removed along with
     * viewLifecycleOwner.
     */
    private fun menuProvider() {
        activity?.addMenuProvider(object : MenuProvider {
            override fun onPrepareMenu(menu: Menu) {
                val item: MenuItem = menu.findItem(R.id.search)
                item.isVisible = false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}

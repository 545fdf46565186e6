/*
 * Shows the app's media downloads and lets the user start, pause, resume or remove them. Each
 * start launches the download service, gets the download tracker, queues pending subtitle files
 * held in DownloadHelper2, and observes the view model's saved download records, rebuilding the
 * list adapter each time they change. A handler loop then reads the tracker once a second to
 * refresh the adapter items and switch between the list and the empty text. onStop ends that loop
 * and clears DownloadHelper2's pending subtitle and voice lists, so the poll only runs while the
 * screen is visible.
 */
package ir.telsano.tmk.ui.download

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ui.binding.DownloadActivityBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.telsano.tmk.ui.exoplayer.download.DownloadTracker
import downloader.DownloadedVideoAdapter
import download.model.DownloadEntity
import extensions.applyTouchEffect
import extensions.applyWarningTouchEffect
import app.download.DownloadHelper2
import app.download.findDownloadItem
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.download.offlinePlayer.OfflinePlayerViewModel
import ir.telsano.tmk.ui.exoplayer.download.ExoDownloadService as DemoDownloadService
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import requests.DownloadRequestHelper
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadService

class DownloadActivity : DownloadActivityBase(), DownloadTracker.Listener {
    private var _binding: DownloadActivityBinding? = null
    /**
     * Throws if read before onCreate sets _binding.
     */
    private val binding get() = _binding!!

    private var downloadTracker: DownloadTracker? = null
    private var videoName: String = ""
    private var videUrl = ""
    private var videId = ""
    private var videoDuration = ""


    private lateinit var recyclerView: RecyclerView

    /**
     * Snapshot of the tracker's downloads, rebuilt by loadDownloadedVideos and handed to the
     * adapter.
     */
    private var downloadedVideoList: ArrayList<Download> = arrayListOf()

    private var downloadedVideoAdapter: DownloadedVideoAdapter? = null
    private lateinit var textView: TextView

    private var handler: Handler? = null
    private var runnableCode: Runnable? = null

    /**
     * Saved download records from the view model. The adapter and findDownloadItem both use this
     * list, so it is cleared and refilled in place rather than replaced.
     */
    private val downloads = ArrayList<DownloadEntity>()
    /**
     * Built on first access and scoped to this activity's ViewModelStore, so it survives
     * configuration changes.
     */
    private val viewModel by ViewModelLazy(
        OfflinePlayerViewModel::class,
        { this.viewModelStore },
        { this.defaultViewModelProviderFactory },
        { this.defaultViewModelCreationExtras }
    )

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump's interceptors handle every view this activity
        // inflates.
        val context = ViewPumpContextWrapper.wrap(newBase)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DownloadActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.tvTitle.text = getString(R.string.downloads)

    }

    override fun onStart() {
        super.onStart()
        downloadTracker?.addListener(this)
        try {
            DownloadService.start(
                this,
                DemoDownloadService::class.java
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        downloadTracker = DownloadManagerProvider.getDownloadTracker(this)
        // These views are looked up again on every start. The !! throws if the layout lacks them.
        recyclerView = findViewById(R.id.recycler_view_downloaded_video)!!
        textView = findViewById(R.id.txt_view_downloads)!!

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false

        // Must run before onStop clears DownloadHelper2.subtitles, or those pending subtitles are
        // never queued.
        enqueuePendingDownloads()

        viewModel.loadDownloads()
        // Each emission replaces the contents of downloads and builds a new adapter through
        // loadDownloadedVideos.
        viewModel.downloads.observe(this) { downloadList ->
            downloads.clear()
            downloads.addAll(downloadList)
            loadDownloadedVideos()
        }

        handler = Handler()
        // Refreshes the download list and the empty view once a second
        runnableCode = object : Runnable {
            override fun run() {
                val updatedList = ArrayList<Download>()
                val newDownloadList =
                    DownloadManagerProvider.getDownloadTracker(this@DownloadActivity).downloads
                // Only the map values are kept; the keys are dropped.
                for ((_, download) in newDownloadList) {
                    updatedList.add(download)
                }

                if (newDownloadList.isEmpty()) {
                    binding.imgOptions.applyTouchEffect()
                }

                // Before the first view model emission there is no adapter yet, so this pass only
                // toggles the empty view.
                val adapter = downloadedVideoAdapter
                adapter?.updateItems(updatedList)
                val isCompletelyEmpty = updatedList.isEmpty()
                if (isCompletelyEmpty) {
                    textView.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    textView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }

                // The runnable schedules itself again, so the loop keeps going until onStop
                // removes it.
                handler?.postDelayed(this, 1000)
            }
        }
        // The first refresh runs right away instead of waiting one second.
        handler?.post(runnableCode!!)

        binding.toolbar.imgViewBack.setOnClickListener { finish() }

        binding.imgOptions.setOnClickListener {
            showOptionsSheet()
        }
    }

    /**
     * In this toolbar sheet only the delete row gets a click handler; the other rows just get the
     * touch effect.
     */
    private fun showOptionsSheet() {
        val sheetView = layoutInflater.inflate(R.layout.fragment_bottom_sheet_dialog, null)
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogStyle)
        bottomSheetDialog.setContentView(sheetView)

        bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_start_download)?.applyTouchEffect()
        bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_resume_download)?.applyTouchEffect()
        bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_pause_download)?.applyTouchEffect()
        bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_delete_download)
            ?.applyWarningTouchEffect()

        bottomSheetDialog.findViewById<LinearLayout>(R.id.ll_delete_download)?.setOnClickListener {
            // Removes every download through the service (false means it is not started as a
            // foreground service), then wipes the view model data and the request helper's stored
            // downloads.
            DownloadService.sendRemoveAllDownloads(
                this,
                DemoDownloadService::class.java,
                false
            )
            viewModel.clearAllDownloadsData()
            DownloadRequestHelper.clearDownloads(this)
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    override fun onStop() {
        super.onStop()
        DownloadHelper2.subtitles.clear()
        DownloadHelper2.voices.clear()
        // Stops the pending refresh so the once-a-second loop does not run while the activity is
        // stopped.
        runnableCode?.let { handler?.removeCallbacks(it) }
        downloadTracker?.removeListener(this)
    }

    /**
     * Nothing is done here; the list is kept current by the polling loop in onStart.
     */
    override fun onDownloadChanged(download: Download) {
    }

    /**
     * Opens a per-download sheet. The record whose id matches the request id supplies the title
     * and the video id that removal needs.
     */
    fun showDownloadOptions(download: Download) {
        val downloadId = download.request.id
        val videoModel = findDownloadItem(downloadId, downloads)
        val videoLevel = videoModel.videoNameField.toString()

        val bottomSheetView = layoutInflater.inflate(R.layout.fragment_bottom_sheet_dialog, null)
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogStyle)
        bottomSheetDialog.setContentView(bottomSheetView)
        val videoNameTxt: TextView? = bottomSheetDialog.findViewById(R.id.tv_video_title)
        val resumeBtn: LinearLayout? = bottomSheetDialog.findViewById(R.id.ll_resume_download)
        val removeBtn: LinearLayout? = bottomSheetDialog.findViewById(R.id.ll_delete_download)
        val pauseBtn: LinearLayout? = bottomSheetDialog.findViewById(R.id.ll_pause_download)
        val startDownloadBtn: LinearLayout? =
            bottomSheetDialog.findViewById(R.id.ll_start_download)

        // Start is hidden by default; only state 0 shows it.
        startDownloadBtn?.visibility = View.GONE

        // Shows the actions that fit the download state
        when (download.state) {
            2 -> {
                pauseBtn?.visibility = View.VISIBLE
                resumeBtn?.visibility = View.GONE
            }

            1 -> {
                pauseBtn?.visibility = View.GONE
                resumeBtn?.visibility = View.VISIBLE
            }

            0 -> {
                startDownloadBtn?.visibility = View.VISIBLE
                pauseBtn?.visibility = View.GONE
                resumeBtn?.visibility = View.GONE
            }

            4 -> {
                startDownloadBtn?.visibility = View.GONE
                pauseBtn?.visibility = View.GONE
                resumeBtn?.visibility = View.VISIBLE
            }

            else -> {
                startDownloadBtn?.visibility = View.GONE
                pauseBtn?.visibility = View.GONE
                resumeBtn?.visibility = View.GONE
            }
        }

        videoNameTxt?.text = videoLevel

        startDownloadBtn?.setOnClickListener {
            // Re-adds the download's own request to the download manager.
            DownloadManagerProvider.getDownloadManager(this).addDownload(download.request)
            bottomSheetDialog.dismiss()
        }

        resumeBtn?.setOnClickListener {
            // The second argument is the stop reason. Passing 0 re-adds the request with that
            // reason so it can continue.
            DownloadManagerProvider.getDownloadManager(this)
                .addDownload(download.request, 0)
            bottomSheetDialog.dismiss()
        }

        pauseBtn?.setOnClickListener {
            // Pausing keeps the download and only sets a stop reason of 1 on it by id.
            DownloadManagerProvider.getDownloadManager(this)
                .setStopReason(downloadId, 1)
            bottomSheetDialog.dismiss()
        }

        removeBtn?.setOnClickListener {
            // Removal happens in three steps: the service removes the media, then the subtitles
            // saved for the record's video id are deleted, then the download record itself.
            DownloadService.sendRemoveDownload(
                this,
                DemoDownloadService::class.java,
                download.request.id,
                false
            )
            viewModel.deleteSubtitles(videoModel.videoIdField)
            viewModel.deleteDownload(download.request.id)
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    /**
     * Queues one subtitle file under a new request id. The link between the request and the media
     * and language is saved only when both lang and id are non-null; otherwise the request is
     * added without a record.
     */
    private fun enqueueDownload(
        subtitile: String,
        lang: Int?,
        id: Int?
    ) {
        val requestId = DownloadRequestHelper.createRequestId(true, this)

        DownloadRequestHelper.addDownloadRequest(this, subtitile, requestId)
        if (lang != null && id != null)
            viewModel.saveSubtitle(requestId, id, lang)
    }

    private fun enqueuePendingDownloads() {
        // Subtitles with a null path are skipped. All queued entries share the single
        // DownloadHelper2.mediaId.
        for (subtitle in DownloadHelper2.subtitles) {
            subtitle.subtitlePath?.let {
                enqueueDownload(
                    it,
                    subtitle.language,
                    DownloadHelper2.mediaId
                )
            }
        }
    }

    /**
     * Makes a fresh adapter on every call, passing it the saved records plus the tracker's current
     * downloads. The polling loop then updates whichever adapter was set most recently.
     */
    private fun loadDownloadedVideos() {
        downloadedVideoList = ArrayList()
        val newDownloadList = DownloadManagerProvider.getDownloadTracker(this).downloads
        for ((_, download) in newDownloadList) {

            downloadedVideoList.add(download)
        }
        downloadedVideoAdapter =
            DownloadedVideoAdapter(this, this, downloads)
        recyclerView.adapter = downloadedVideoAdapter
        downloadedVideoAdapter?.setItems(downloadedVideoList)
    }

}

/*
 * Keeps its own copy of the tracker's Download list and binds each download to an
 * item_downloaded_video row. Each row's text comes from matching the download's request id against
 * the DownloadEntity list given at construction. updateItems redraws only the rows whose state,
 * progress or id changed, and rebinds everything when the count differs. Opening a completed row
 * loads its stored subtitles through OfflinePlayerViewModel in the activity's lifecycle scope
 * before starting the player.
 */
package downloader

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.RecyclerView
import app.download.findDownloadItem
import app.utils.toPersianDigits
import download.model.DownloadEntity
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.download.DownloadActivity
import ir.telsano.tmk.ui.download.offlinePlayer.OfflineExoPlayerActivity
import ir.telsano.tmk.ui.download.offlinePlayer.OfflinePlayerViewModel
import ir.telsano.tmk.ui.exoplayer.download.DownloadTracker
import kotlinx.coroutines.launch

/**
 * The rows of the downloads screen: the tracker's downloads, named from the stored entities. A
 * completed row opens the offline player; the options icon opens the activity's options sheet.
 */
@UnstableApi
class DownloadedVideoAdapter(
    private val activity: DownloadActivity,
    private val listener: DownloadTracker.Listener,
    private val entities: List<DownloadEntity>
) : RecyclerView.Adapter<DownloadedVideoAdapter.DownloadViewHolder>() {

    /**
     * Owned by the adapter: setItems copies the given list, so later changes to the caller's list
     * do not show until the next set or update.
     */
    private val items = ArrayList<Download>()

    fun setItems(downloads: List<Download>) {
        items.clear()
        items.addAll(downloads)
        notifyDataSetChanged()
    }

    /** Refreshes the rows whose download changed, and the whole list when its size changed. */
    fun updateItems(downloads: List<Download>) {
        // A size change means rows were added or removed, so positions can no longer be paired one
        // to one and every row is rebound.
        if (downloads.size != items.size) {
            setItems(downloads)
            return
        }
        downloads.forEachIndexed { index, download ->
            val old = items[index]
            items[index] = download
            // Compared position by position: a download going from 40% to 41% redraws only its own
            // row, and a row whose state, percentage and id are unchanged is not redrawn.
            if (old.state != download.state || old.percentDownloaded != download.percentDownloaded ||
                old.request.id != download.request.id
            ) {
                notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_downloaded_video, parent, false)
        return DownloadViewHolder(view)
    }

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class DownloadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.tv_video_name)!!
        private val quality: TextView = view.findViewById(R.id.tv_video_quality)!!
        private val percent: TextView = view.findViewById(R.id.tv_download_percent)!!
        private val progress: ProgressBar = view.findViewById(R.id.progress_download)!!
        private val options: ImageView = view.findViewById(R.id.img_download_options)!!

        fun bind(download: Download) {
            // Linear search on each bind; with no entity for this request id, the name and quality
            // stay blank.
            val entity = entities.firstOrNull { it.downloadId == download.request.id }
            name.text = entity?.videoName ?: ""
            quality.text = entity?.quality?.let {
                activity.getString(R.string.quality_height, it).toPersianDigits()
            } ?: ""
            // Clamped to 0..100 before truncation, so a negative percentage shows 0 and 99.7 shows
            // 99.
            val percentDownloaded = download.percentDownloaded.coerceIn(0f, 100f).toInt()
            progress.progress = percentDownloaded
            // Completed, failed, stopped and queued downloads show a label; any other state, such
            // as downloading, shows the percentage converted to Persian digits.
            percent.text = when (download.state) {
                Download.STATE_COMPLETED -> activity.getString(R.string.download_completed)
                Download.STATE_FAILED -> activity.getString(R.string.download_failed)
                Download.STATE_STOPPED -> activity.getString(R.string.download_paused)
                Download.STATE_QUEUED -> activity.getString(R.string.download_queued)
                else -> "$percentDownloaded%".toPersianDigits()
            }
            progress.visibility =
                if (download.state == Download.STATE_COMPLETED) View.GONE else View.VISIBLE

            options.setOnClickListener { activity.showDownloadOptions(download) }
            // A tap on an unfinished row opens the same options sheet as the icon.
            itemView.setOnClickListener {
                if (download.state == Download.STATE_COMPLETED) {
                    openOfflinePlayer(download)
                } else {
                    activity.showDownloadOptions(download)
                }
            }
        }

        /**
         * Passes the subtitle file the download stored, if any. The download stores no default
         * voice, so the player's "video_default_voice" keeps its default.
         */
        private fun openOfflinePlayer(download: Download) {
            // Looks the request id up in the same entity list used for the row text.
            val item = findDownloadItem(download.request.id, entities)
            // Scoped to the activity, so every row gets the same view model instance.
            val viewModel = ViewModelProvider(activity)[OfflinePlayerViewModel::class.java]
            // The subtitle lookup suspends, so the player starts only after it returns; the
            // coroutine ends with the activity's lifecycle.
            activity.lifecycleScope.launch {
                // A missing video id falls back to 0; only the first stored subtitle is passed,
                // and with none the subtitle extra is null.
                val subtitle = viewModel.getStoredSubtitles(item.videoId ?: 0).firstOrNull()
                val intent = Intent(activity, OfflineExoPlayerActivity::class.java).apply {
                    putExtra("video_title", item.videoName)
                    putExtra("video_url", download.request.uri.toString())
                    putExtra("media_id", item.videoId ?: 0)
                    putExtra("video_subtitles", subtitle?.uri)
                }
                activity.startActivity(intent)
            }
        }
    }
}

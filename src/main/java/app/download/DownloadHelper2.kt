/*
 * Polls a media3 DownloadManager once a second for one download's percentage, posts each value
 * with the id to a LiveData, and reads a download's stored state. During polling a temporary
 * listener watches for that download to complete; it then posts 100 and clears the shared percent
 * so the loop stops after its current delay. The listener is removed when polling ends. The
 * singleton also holds mutable subtitle, voice and media-id fields shared by every caller.
 */
package app.download

import androidx.lifecycle.MutableLiveData
import app.model.Subtitle
import app.model.Voices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager

object DownloadHelper2 {
    /**
     * If the id is not in currentDownloads at entry, percent stays null, the loop never runs and
     * nothing is posted.
     */
    suspend fun getCurrentProgressDownload(downloadManager: DownloadManager, liveData: MutableLiveData<Pair<Float?, Int?>>, id: Int) {
        var percent: Float? = null

        val downloads = downloadManager
                .currentDownloads
                .find { it.request.id == id.toString() }

        percent = downloads?.percentDownloaded

        // Ends the polling loop and reports 100% once this download completes
        val listener = object : DownloadManager.Listener {
            override fun onDownloadChanged(
                    downloadManager: DownloadManager,
                    download: Download,
                    finalException: java.lang.Exception?) {
                super.onDownloadChanged(downloadManager, download, finalException)

                if (download.request.id == id.toString() && download.state == Download.STATE_COMPLETED) {
                    // The loop reads this captured variable, so clearing it ends polling at the
                    // next check.
                    percent = null
                    liveData.postValue(Pair<Float?, Int?>(100f, id))
                }
            }
        }
        downloadManager.addListener(listener)
        try {
            while (percent != null) {
                val download = downloadManager
                        .currentDownloads
                        .find { it.request.id == id.toString() }
                // Reassigned each pass; if the download leaves currentDownloads, this becomes null
                // and polling ends without posting 100.
                percent = download?.percentDownloaded
                percent?.let {
                    liveData.postValue(Pair<Float?, Int?>(it, id))
                }
                withContext(Dispatchers.Main) { delay(1_000) }
            }
        } finally {
            // Runs even when the coroutine is cancelled during the delay, so no listener outlives
            // the poll.
            downloadManager.removeListener(listener)
        }
    }

    /**
     * Return current state of the download, or -1 if it is not found.
     * @param id to monitor downloading
     */
    fun getDownloadState(id: Int?, downloadManager: DownloadManager): Int {
        // Reads the persistent download index rather than currentDownloads, so finished downloads
        // still report their state.
        val download = downloadManager.downloadIndex.getDownload(id.toString())
        return download?.state ?: -1
    }

    /**
     * Process-wide state on the singleton; contents persist until a caller clears them.
     */
    val subtitles = ArrayList<Subtitle>()
    val voices = ArrayList<Voices>()
    var mediaId = 0
}

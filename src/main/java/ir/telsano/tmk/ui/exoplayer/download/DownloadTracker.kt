package ir.telsano.tmk.ui.exoplayer.download

import android.content.Context
import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadIndex
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the downloads of the [DownloadManager] by their request uri and tells its listeners when
 * one of them changes.
 */
@UnstableApi
class DownloadTracker(
    context: Context,
    downloadManager: DownloadManager
) {

    /** Listens for changes in the tracked downloads. */
    interface Listener {
        /** Called when the tracked downloads changed. */
        fun onDownloadChanged(download: Download)
    }

    private val listeners = CopyOnWriteArraySet<Listener>()
    private val downloadIndex: DownloadIndex = downloadManager.downloadIndex

    /** The known downloads, keyed by their request uri. */
    val downloads: HashMap<Uri, Download> = HashMap()

    init {
        downloadManager.addListener(DownloadManagerListener())
        loadDownloads()
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** The request of the download for [uri], or null when there is none or it failed. */
    fun getDownloadRequest(uri: Uri?): DownloadRequest? {
        val download = downloads[uri]
        return if (download != null && download.state != Download.STATE_FAILED) download.request else null
    }

    private fun loadDownloads() {
        try {
            downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) {
                    val download = cursor.download
                    downloads[download.request.uri] = download
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private inner class DownloadManagerListener : DownloadManager.Listener {
        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            downloads[download.request.uri] = download
            for (listener in listeners) {
                listener.onDownloadChanged(download)
            }
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            downloads.remove(download.request.uri)
            for (listener in listeners) {
                listener.onDownloadChanged(download)
            }
        }
    }
}

/*
 * Callbacks reporting when a download starts, fails or changes state, keyed by download id.
 */
package ir.telsano.tmk.ui.exoplayer

public interface DownloadEventListener {
    public fun onDownloadStarted(downloadId: String, uri: String)
    public fun onDownloadFailed(cause: Int, downloadId: String?, uri: String)
    public fun onDownloadStateChanged(state: Int, downloadId: String)
}

package ir.telsano.tmk.ui.exoplayer.download

/**
 * The download button states of the details screens.
 */
enum class ExoDownloadState {
    DOWNLOAD_START,
    DOWNLOAD_PAUSE,
    DOWNLOAD_RESUME,
    DOWNLOAD_RETRY,
    DOWNLOAD_COMPLETED
}

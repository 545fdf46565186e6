/*
 * Delegates progress tracking for one download at index to DownloadStatusTracker, feeding the
 * fragment's downloadProgressLive.
 */
package ir.telsano.tmk.ui.seriesDetails

import downloads.DownloadStatusTracker
import offline.OfflineDownload

internal suspend fun downloadStatusSyncThree(
    download: OfflineDownload,
    fragment: SeriesDetailFragment,
    index: Int
) {
    DownloadStatusTracker.trackProgress(download, (fragment.downloadProgressLive), index)
}

/*
 * Suspends while DownloadStatusChecker checks the download with this id through taskManager,
 * passing along the fragment's downloadProgressLive.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

import downloads.DownloadStatusChecker
import tasks.TaskManager

internal suspend fun downloadStatusCoroutine(
    taskManager: TaskManager,
    fragment: AllEpisodesFragment,
    id: Int
) {
    DownloadStatusChecker.check(taskManager, fragment.downloadProgressLive, id)
}

/*
 * Turns a byte count into an inflated megabyte estimate rounded to a step and followed by a fixed
 * unit suffix. It also builds a DownloadItems from the first matching download record, and rounds
 * integers to a multiple of a step.
 */
package app.download

import app.math.roundToInt
import download.model.DownloadEntity
import ir.telsano.tmk.models.DownloadItems
import java.text.DecimalFormat

fun formatSize(defaultSize: Long): String {
    // Integer truncation, so 1,572,864 bytes gives 1.
    val sizeInMb = (defaultSize / 1024.0 / 1024.0).toInt()
    // Example: 1050 MB falls in 1001..2000 and doubles to 2100; roundToStep(200) has remainder 100
    // ≥ 100 and rounds up to 2200.
    val limitSize = when {
        // up to 30 mb -> 20% increase
        sizeInMb in 0..30  -> (sizeInMb + sizeInMb * 0.2).roundToInt().roundToStep(5)
        // 31 up to 100 mb -> 30% increase
        sizeInMb in 31..100 -> (sizeInMb + sizeInMb * 0.3).roundToInt().roundToStep(10)
        // 101 up to 500 mb -> 50% increase
        sizeInMb in 101..500 -> (sizeInMb + sizeInMb * 0.5).roundToInt().roundToStep(50)
        // 501 up to 1000 mb -> 80% increase
        sizeInMb in 501..1000 -> (sizeInMb + sizeInMb * 0.8).roundToInt().roundToStep(100)
        // 1001 up to 2000 mb -> 100% increase
        sizeInMb in 1001..2000 -> (sizeInMb + sizeInMb * 1).roundToStep(200)
        // greater than 2000 mb -> 110% increase
        else                -> (sizeInMb + sizeInMb * 1.1).roundToInt().roundToStep(500)
    }

    val formattedInt = DecimalFormat("0").format(limitSize)
    return "$formattedInt \u0645\u06af\u0627\u0628\u0627\u06cc\u062a"
}

fun findDownloadItem(id: String, downloads: List<DownloadEntity>): DownloadItems {
    // With no match, the fields keep their defaults from DownloadItems().
    val downloadItem = downloads.filter { it.downloadId == id }.getOrNull(0)
    return DownloadItems().apply {
        downloadItem?.let {
            this.id = it.downloadId
            videoName = it.videoName
            isSeries = it.isSeries
            videoId = it.mediaId?.toInt()
        }
    }
}

/**
 * Rounds to the nearest multiple of step, with a tie going up: 12 with step 5 gives 10, 13 gives
 * 15.
 */
fun Int.roundToStep(step: Int): Int {
    // Throws IllegalArgumentException for a zero or negative step.
    require(step > 0)
    val remainder = this % step
    val offset = if (this < 0) -step else step
    val roundedValue =
            if (remainder >= offset - remainder) this - remainder + offset else this - remainder

    // A zero result is returned as 4.
    if (roundedValue == 0) {
        return 4
    }
    return roundedValue
}

/*
 * Registers the low-importance download channel on API 26 and above and returns its id for posting
 * download notifications. Below API 26 nothing is registered and only the id is returned, since
 * notification channels are an API 26 feature.
 */
package tracker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.download.DownloadManagerProvider

/**
 * Creates the download notification channel (once; later calls change nothing) and returns its id.
 */
fun createNotificationChannel(context: Context): String {
    val channelId = DownloadManagerProvider.DOWNLOAD_NOTIFICATION_CHANNEL_ID
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            channelId,
            context.getString(R.string.downloads),
            NotificationManager.IMPORTANCE_LOW
        )
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }
    return channelId
}

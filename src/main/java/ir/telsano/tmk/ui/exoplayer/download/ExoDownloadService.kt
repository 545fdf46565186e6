/*
 * Runs a foreground media3 download service that limits downloads to one at a time and posts its
 * own progress notification. onStartCommand handles the custom pause, start and cancel actions. It
 * finds the request for the intent's URI through the tracker, re-adds or removes it, then passes
 * the intent to the base service. It then starts a repeating one-second handler loop, and each
 * tick calls updateForegroundState. That method shows a notification for each downloading item, or
 * stops foreground and ends the loop once the manager has no current downloads. The loop runnable
 * is shared state: it is replaced on every command and removed in onDestroy.
 */
package ir.telsano.tmk.ui.exoplayer.download

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import androidx.media3.exoplayer.scheduler.Scheduler
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.download.DownloadManagerProvider.getDownloadManager
import ir.telsano.tmk.ui.download.DownloadManagerProvider.getDownloadNotificationHelper
import ir.telsano.tmk.ui.download.DownloadManagerProvider.getDownloadTracker
import tracker.createNotificationChannel

/**
 * A foreground service for downloading media using DownloadTracker and DownloadManager.
 * It shows a progress notification for running downloads and handles pause, start and
 * cancel requests sent from that notification.
 */
@UnstableApi
public class ExoDownloadService : DownloadService(0), DownloadTracker.Listener {
    /**
     * Fetched and given this service as a listener in onStartCommand; the listener is removed
     * again in onDestroy.
     */
    private var downloadTracker: DownloadTracker? = null
    private var downloadManager: DownloadManager? = null
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the service, and every loop tick runs there.
     */
    val handler: Handler = Handler()
    /**
     * The current one-second polling loop; null until the first start command.
     */
    private var runnableCode: Runnable? = null

    private val JOB_ID = 1

    /**
     * Tracker change callbacks are ignored; notification updates come only from the polling loop.
     */
    override fun onDownloadChanged(download: Download) {
    }

    /**
     * Only the downloading and completed states build a notification; any other state does
     * nothing.
     */
    private fun showDownloadNotification(context: Context, download: Download) {
        val notificationManager =
            context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channelId = createNotificationChannel(context)

        val startIntent = Intent(context, ExoDownloadService::class.java).apply {
            action = "EXO_DOWNLOAD_START"
            data = download.request.uri
        }
        val pauseIntent = Intent(context, ExoDownloadService::class.java).apply {
            action = "EXO_DOWNLOAD_PAUSE"
            data = download.request.uri
        }
        // Pause and cancel share request code 100 but differ in action, so the system keeps them
        // as separate PendingIntents. The URI in data lets onStartCommand look up the request.
        val pausePendingIntent = PendingIntent.getService(
            this, 100, pauseIntent, PendingIntent.FLAG_IMMUTABLE
        )
        val cancelIntent = Intent(context, ExoDownloadService::class.java).apply {
            data = download.request.uri
            action = "EXO_DOWNLOAD_CANCEL"
        }
        val cancelPendingIntent = PendingIntent.getService(
            this, 100, cancelIntent, PendingIntent.FLAG_IMMUTABLE
        )

        when (download.state) {
            Download.STATE_DOWNLOADING -> {
                val notification =
                    NotificationCompat.Builder(context, channelId).setOnlyAlertOnce(true)
                        .setOngoing(false)
                        .setColor(ContextCompat.getColor(context, R.color.red_default))
                        .setContentTitle(getString(R.string.downloading))
                        .setProgress(100, download.percentDownloaded.toInt(), false)
                        .setShowWhen(true)
                        .setSmallIcon(R.mipmap.ic_launcher).addAction(
                            NotificationCompat.Action(
                                R.drawable.ic_pause,
                                getString(R.string.pause_download),
                                pausePendingIntent
                            )
                        ).addAction(
                            NotificationCompat.Action(
                                R.drawable.ic_delete,
                                getString(R.string.delete_download),
                                cancelPendingIntent
                            )
                        ).build()
                // The fixed id 1001 means each call replaces the same foreground notification
                // instead of adding one per download.
                startForeground(1001, notification)
            }

            Download.STATE_COMPLETED -> {
                NotificationCompat.Builder(context, channelId)
                    .setColor(ContextCompat.getColor(context, R.color.red_default))
                    .setContentTitle("Completed")
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build()

            }

        }

    }


    /**
     * Called by the base service; it caps parallel downloads at one and caches the manager for
     * updateForegroundState.
     */
    override fun getDownloadManager(): DownloadManager {
        val downloadManager: DownloadManager = getDownloadManager(this)
        downloadManager!!.maxParallelDownloads = 1
        this.downloadManager = downloadManager
        return downloadManager
    }

    /**
     * The base service's own foreground notification, built by the shared helper with an empty
     * message and no content intent.
     */
    override fun getForegroundNotification(
        downloads: MutableList<Download>, notMetRequirements: Int
    ): Notification {

        return getDownloadNotificationHelper(this)
            .buildProgressNotification(
                this, R.drawable.ic_download, null, "", downloads, notMetRequirements
            )
    }


    /**
     * PlatformScheduler uses the platform job scheduler under JOB_ID to resume downloads once
     * requirements are met; below API 21 there is no scheduler.
     */
    override fun getScheduler(): Scheduler? = if (Util.SDK_INT >= 21) {
        PlatformScheduler(this, JOB_ID)
    } else {
        null
    }


    /**
     * Unregisters and stops the loop before base teardown, so no later tick touches a destroyed
     * service.
     */
    override fun onDestroy() {
        downloadTracker?.removeListener(this)
        runnableCode?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    fun updateForegroundState() {
        // Does nothing until onStartCommand or getDownloadManager has set the manager.
        if (downloadManager != null) {
            val downloads = downloadManager!!.currentDownloads
            if (downloads.isNotEmpty()) {
                for (d: Download in downloadManager!!.currentDownloads) {
                    if (d.state == Download.STATE_DOWNLOADING) {
                        showDownloadNotification(this, d)
                    }
                }
            } else {
                // With nothing left to download, the notification is removed and the pending tick
                // is cancelled, so polling stays stopped until the next start command.
                stopForeground(true)
                runnableCode?.let { handler.removeCallbacks(runnableCode!!) }
            }
        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        downloadManager = getDownloadManager(this)
        downloadTracker = getDownloadTracker(this)?.apply { addListener(this@ExoDownloadService) }
        if (intent != null) {
            val uri = intent.data
            // The request is null when the intent has no URI or the tracker has no request for it,
            // and then the custom actions are skipped.
            val request = downloadTracker?.getDownloadRequest(uri)
            if (request != null) {
                // The action must be non-null whenever a request was found, or the non-null
                // assertion throws.
                when (intent.action!!) {
                    "EXO_DOWNLOAD_PAUSE" -> {
                        // The second argument of addDownload is a stop reason. A non-zero value
                        // such as STATE_STOPPED keeps the download stopped, while STATE_QUEUED
                        // equals zero, which clears the reason and lets the download resume.
                        getDownloadManager(this).addDownload(request, Download.STATE_STOPPED)
                    }

                    "EXO_DOWNLOAD_START" -> {
                        getDownloadManager(this).addDownload(request, Download.STATE_QUEUED)
                    }

                    "EXO_DOWNLOAD_CANCEL" -> {
                        // Removing by request id drops the download and its downloaded data from
                        // the manager.
                        getDownloadManager(this).removeDownload(request.id)
                    }

                    else -> {

                    }
                }
            }
        }
        // The channel is created before the base service handles the intent, since that may put
        // the service in the foreground.
        createNotificationChannel(this)
        // DownloadService's own actions: the add, remove and remove-all intents the screens send.
        super.onStartCommand(intent, flags, startId)
        // The previous loop is cancelled first, so repeated start commands never run more than one
        // loop.
        runnableCode?.let { handler.removeCallbacks(it) }
        runnableCode = object : Runnable {
            override fun run() {
                // The next tick is posted before the update runs, so a removeCallbacks inside
                // updateForegroundState cancels that tick.
                handler.postDelayed(this, 1000)
                updateForegroundState()
            }
        }
        handler.post(runnableCode!!)
        // After a kill the system may restart the service with a null intent, which the null check
        // above accepts.
        return START_STICKY

    }
}

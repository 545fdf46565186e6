/*
 * Turns Firebase data messages into system notifications that open the main screen.
 * onMessageReceived passes the payload to handleDataMessage, which copies title, body, image and
 * link into a Notification and calls showNotification. showNotification stores the notification
 * manager in a shared field before buildNotification uses it to register the channel. With an
 * image, Glide loads a bitmap asynchronously and posts once it succeeds or fails; without one, the
 * notification is posted at once. Every post uses id 0, so each new notification replaces the one
 * still shown.
 */
package ir.telsano.tmk.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ir.telsano.tmk.R
import ir.telsano.tmk.models.Notification
import ir.telsano.tmk.ui.main.MainActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private var notificationManager: NotificationManager? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        handleDataMessage(remoteMessage)
    }

    private fun showNotification(notification: Notification) {

        // This must be set before buildNotification runs, because that method uses this field to
        // create the channel on Android O and later.
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // With an image, post once it has loaded (or failed); without one, post right away
        notification.image?.let {
            Glide.with(applicationContext)
                .asBitmap()
                .load(it)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // A failed image load still posts the plain text notification, so a bad
                        // image URL does not drop the message.
                        notificationManager?.notify(0, buildNotification(notification).build())
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Same id 0 as the other paths, with the loaded bitmap added as an
                        // expanded big-picture style.
                        notificationManager?.notify(
                            0,
                            buildNotification(notification)
                                .setStyle(
                                    NotificationCompat.BigPictureStyle()
                                        .bigPicture(resource)
                                )
                                .build()
                        )
                    }
                })
        } ?: notificationManager?.notify(0, buildNotification(notification).build())
    }

    private fun buildNotification(notification: Notification): NotificationCompat.Builder {

        // The action and extras carry the message fields to MainActivity; since request code 0 is
        // always used with FLAG_UPDATE_CURRENT, one pending intent is reused and its extras are
        // replaced by the latest message's.
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            this.action = "launcherapps"
            putExtra("title", notification.title)
            putExtra("body", notification.body)
            putExtra("url", notification.link)
        }

        val channelId = getString(R.string.fcm_fallback_notification_channel_label)
        val resultPendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            pendingIntentFlags()
        )
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Notification channels exist only from Android O (API 26); on older versions the
        // builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "channel_name",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager?.createNotificationChannel(channel)
        }

        return NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle(notification.title)
            setContentText(notification.body)
            setSound(sound)
            setAutoCancel(true)
            setContentIntent(resultPendingIntent)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }
    }

    private fun handleDataMessage(remoteMessage: RemoteMessage) {
        // Messages with no data payload are ignored, so nothing is posted for them here.
        if (remoteMessage.data.isEmpty()) return
        val notification = Notification().apply {
            // A key missing from the data map leaves that Notification field at its default value.
            remoteMessage.data["title"]?.let { title = it }
            remoteMessage.data["body"]?.let { body = it }
            remoteMessage.data["image"]?.let { image = it }
            remoteMessage.data["link"]?.let { link = it }
        }
        showNotification(notification)
    }

    private fun pendingIntentFlags(): Int {
        // From Android S (API 31), every PendingIntent must declare mutability, so FLAG_MUTABLE is
        // added there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else
            PendingIntent.FLAG_UPDATE_CURRENT
    }

    override fun onNewToken(token: String) {}
}

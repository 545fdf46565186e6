/*
 * Turns incoming Firebase data messages into a system notification and an in-app event.
 * onMessageReceived passes each message to handleRemoteMessage, which reads the JSON under the
 * "notification" data key into a NotificationPayload. That payload goes first to showNotification
 * and then to the default EventBus as a NotificationEvent. The notification opens MainActivity and
 * carries the title, body and url as extras.
 */
package ir.telsano.tmk.service.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ir.telsano.tmk.R
import ir.telsano.tmk.events.NotificationEvent
import ir.telsano.tmk.models.NotificationPayload
import ir.telsano.tmk.ui.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private val TAG = "MYFIREBASE"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        handleRemoteMessage(remoteMessage)
    }

    private fun handleRemoteMessage(remoteMessage: RemoteMessage) {
        // Messages with no data pairs are dropped here, so nothing is shown or posted for them.
        if (remoteMessage.data.isEmpty()) {
            return
        }

        // If the data has no "notification" key, this empty payload is still shown and posted
        // below.
        val notification = NotificationPayload()

        if (remoteMessage.data.containsKey("notification")) {
            // The value is a JSON string. getString throws JSONException when title or body is
            // absent, which ends handling before anything is shown. Icon, image and link stay
            // optional.
            val pushData = JSONObject(remoteMessage.data["notification"])

            notification.title = pushData.getString("title")
            notification.body = pushData.getString("body")
            if (pushData.has("icon")) {
                notification.icon = pushData.getString("icon")
            }
            if (pushData.has("image")) {
                notification.image = pushData.getString("image")
            }
            notification.isSilent = false

            if (pushData.has("link")) {
                notification.url = pushData.getString("link")
            }
        }

        showNotification(notification)
        EventBus.getDefault().post(NotificationEvent(notification))
    }

    private fun showNotification(notification: NotificationPayload) {
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.action = "launcherapps"
        intent.putExtra("title", notification.title)
        intent.putExtra("body", notification.body)
        intent.putExtra("url", notification.url)
        // SINGLE_TOP with CLEAR_TOP makes a running MainActivity receive this intent instead of a
        // new copy being stacked on top of it.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = getString(R.string.fcm_fallback_notification_channel_label)

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are overwritten by the latest message.
        val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Channels exist only from API 26; below that the builder ignores the channel id and
        // setPriority sets the importance instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    channelId,
                    "channel_name",
                    NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setSound(defaultSoundUri)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(Notification.PRIORITY_HIGH)

        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * The refreshed token is only written to the debug log here.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG,"Refreshed token: $token")
    }
}

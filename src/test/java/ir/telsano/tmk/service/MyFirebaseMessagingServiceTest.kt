/*
 * Feeds a messaging service built by Robolectric two messages and inspects the shadow
 * NotificationManager. A data message must post exactly one notification whose tap opens the main
 * screen with the title and link as extras. An empty message posts none.
 */
package ir.telsano.tmk.service

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import ir.telsano.tmk.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
    private val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun dataMessagePostsNotificationThatOpensMainWithItsLink() {
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").addData("title", "New film").addData("body", "Watch now")
                .addData("link", "https://media-app.example/movies/101").build()
        )

        val posted = shadowOf(manager).allNotifications.single()
        // savedIntent is the intent the PendingIntent was made from, so its target, action and
        // extras can be read directly.
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals("launcherapps", intent.action)
        assertEquals("New film", intent.getStringExtra("title"))
        // The data key "link" arrives as the extra "url".
        assertEquals("https://media-app.example/movies/101", intent.getStringExtra("url"))
    }

    @Test
    fun messageWithoutDataPostsNothing() {
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").build())

        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}

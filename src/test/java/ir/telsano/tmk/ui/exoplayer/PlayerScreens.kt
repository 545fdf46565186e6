package ir.telsano.tmk.ui.exoplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.ScreenDriver
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import repository.LoginRepository
import repository.StubBackend
import stubs.server.BackendStub
import java.time.Duration

/** The player and download screens against the stub backend: sign-in, start, and driving them. */
object PlayerScreens {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun start(): String = BackendStub.start().also { System.setProperty("tmk.api.url", it) }

    fun stop() {
        System.clearProperty("tmk.api.url")
        BackendStub.stop()
    }

    /** Signs in as the login screen does and keeps the token, so the screens call as this user. */
    fun signIn() {
        val prefs = SharedPreferenceStore(context)
        runBlocking { LoginRepository(NetworkModuleTest.apiService(context, prefs), prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE) }
    }

    /** The player as the details screens open it (PlayerActivity.startMovie / startEpisode). */
    fun openPlayer(id: Int, lastPosition: Long = 0L, episode: Boolean = false): PlayerActivity =
        playerController(id, lastPosition, episode).get()

    /** As [openPlayer], keeping the controller that takes the screen through its lifecycle. */
    fun playerController(id: Int, lastPosition: Long = 0L, episode: Boolean = false): ActivityController<PlayerActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (episode) PlayerActivity.startEpisode(host, id, lastPosition) else PlayerActivity.startMovie(host, id, lastPosition)
        return Robolectric.buildActivity(PlayerActivity::class.java, intentOf(host)).setup()
    }

    fun player(activity: Activity): ExoPlayer = activity.findViewById<PlayerView>(R.id.video_view_player)!!.player as ExoPlayer

    /** Runs the main looper (and with it the media clock) in short steps until [done] holds. */
    fun waitUntil(seconds: Int = 20, what: String = "", done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The dialog shown under [tag], laid out at the display's size. */
    fun dialog(activity: FragmentActivity, tag: String): View {
        waitUntil(what = "dialog $tag") { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        val root = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog().window!!.decorView
        ScreenDriver.layOut(root)
        return root
    }

    fun intentOf(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}

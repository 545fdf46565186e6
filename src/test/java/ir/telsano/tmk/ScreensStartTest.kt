/*
 * Starts screens under Robolectric against a backend stub shared by the whole class, and reads
 * what they show through ScreenDriver. Tabs are opened by building MainActivity and setting the
 * bottom bar's selection, then settling for two seconds. Texts are compared with string resources
 * or with the stub's data. The token is cleared after each test, so only tests that sign in see
 * the signed-in menu. One test edits the stub's stored app version and restores it in finally,
 * since the store outlives the test.
 */
package ir.telsano.tmk

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.telsano.tmk.ui.ScreenDriver.clickables
import ir.telsano.tmk.ui.ScreenDriver.settle
import ir.telsano.tmk.ui.ScreenDriver.tap
import ir.telsano.tmk.ui.ScreenDriver.texts
import ir.telsano.tmk.ui.internetLost.InternetLossActivity
import ir.telsano.tmk.ui.main.MainActivity
import ir.telsano.tmk.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import repository.LoginRepository
import stubs.server.BackendStub
import java.time.Duration

/**
 * Every activity the manifest registers starts through the app's DI and loads from the backend;
 * the main tabs, the no-internet screen and the update dialog draw their content and labels.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensStartTest {
    private val context = ApplicationProvider.getApplicationContext<AppTamashakhoneh>()
    private val prefs = SharedPreferenceStore(context)

    @After
    fun signOut() = prefs.setAuthToken(null)

    /** Opens MainActivity, selects [tab] on the bottom bar and returns the laid-out screen. */
    private fun openTab(tab: Int): View {
        // A fresh MainActivity on every call; setting selectedItemId switches the screen as a tap
        // on that item would.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = tab
        return activity.window.decorView.also { settle(it) }
    }

    @Test
    fun mainTabsDrawTheirContent() {
        runBlocking { LoginRepository(NetworkModuleTest.apiService(context, prefs), prefs).loginUser(PASSWORD, MOBILE) }

        val home = texts(openTab(R.id.mainFragment))
        // The list itself is the failure message, so a failed check shows what was on screen.
        assertTrue(home.toString(), home.containsAll(listOf(context.getString(R.string.tmk_free), context.getString(R.string.enter_kid))))
        // the stub's category tabs, and the first tab's three category cards
        val category = openTab(R.id.categoryFragment)
        assertTrue(texts(category).containsAll(listOf("ژانرها", "مجموعه ها")))
        // clickables counts every Compose node with a click action, so any added clickable element
        // on this tab changes the count.
        assertEquals(2 + 3, clickables(category).size)
        assertTrue(texts(openTab(R.id.liveFragment)).containsAll(listOf("شبکه های سراسری", "رادیو", "شبکه یک", "شبکه دو")))
        val menu = texts(openTab(R.id.accountFragment))
        val items = listOf(R.string.downloads, R.string.watched_history, R.string.my_films, R.string.login_with_code,
            R.string.notification_title, R.string.payments_title, R.string.setting).map(context::getString)
        assertTrue(menu.toString(), menu.containsAll(items))
    }

    @Test
    fun signedOutAccountMenuShowsTheGuestItems() {
        val menu = texts(openTab(R.id.accountFragment))
        val guest = listOf(R.string.guest_user, R.string.call_us_title, R.string.agreement, R.string.register_for_more_access)
        assertTrue(menu.toString(), menu.containsAll(guest.map(context::getString)))
        // Signed out, because the After hook clears the token, so the signed-in item must be
        // absent.
        assertTrue(!menu.contains(context.getString(R.string.my_films)))
    }

    @Test
    fun noInternetScreenShowsItsLabelsAndRetries() {
        val activity = Robolectric.buildActivity(InternetLossActivity::class.java).setup().get()
        val root = activity.window.decorView.also { settle(it, 200) }
        assertTrue(texts(root).containsAll(listOf(context.getString(R.string.network_connect),
            context.getString(R.string.retry), context.getString(R.string.downloads))))
        val retry = activity.findViewById<View>(R.id.linear_layout_retry)!!
        // tap fails unless the view is shown with a nonzero area inside the window, then clicks
        // and settles.
        tap(retry)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialogWithItsButtons() {
        // The stub's store lives for the whole class, so this value is seen by the next splash and
        // must be put back in finally.
        BackendStub.store.data.getAsJsonObject("app_version").addProperty("version", "4.40.46")
        try {
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            val end = System.currentTimeMillis() + 10_000
            // Wall-clock deadline of 10 s; each round moves the looper clock 100 ms and sleeps 20
            // ms, stopping as soon as any dialog exists.
            while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            val dialog = ShadowDialog.getLatestDialog()!!
            assertEquals(context.getString(R.string.update_app), dialog.findViewById<TextView>(R.id.cnt_submit)!!.text.toString())
            assertEquals(context.getString(R.string.update_later), dialog.findViewById<TextView>(R.id.cnt_cancel)!!.text.toString())
        } finally {
            BackendStub.store.data.getAsJsonObject("app_version").addProperty("version", "4.9.1")
        }
    }

    @Test
    fun everyRegisteredScreenStarts() {
        val context = ApplicationProvider.getApplicationContext<AppTamashakhoneh>()
        // Activity names come from the manifest via GET_ACTIVITIES, so a screen registered there
        // is covered without changing this test.
        val screens = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities!!
            .map { it.name }
        val failures = screens.mapNotNull { name ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Activity>
            // the ids the detail screens read; a title, series and cast the stub backend holds
            val intent = Intent(context, type).putExtra("movieId", 101).putExtra("seriesId", 201)
                .putExtra("castId", 1).putExtra("CATEGORY_PAGE_TYPE", 1)
            // Each screen runs inside runCatching so one failure does not stop the rest; failures
            // are collected as "name: exception" and compared with an empty list, which prints
            // them all.
            runCatching {
                val controller = Robolectric.buildActivity(type, intent).setup()
                // Ten rounds of 100 ms looper time with 20 ms real sleeps let the screen load
                // before it is paused, stopped and destroyed.
                repeat(10) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(20)
                }
                controller.pause().stop().destroy()
            }.exceptionOrNull()?.let { "$name: $it" }
        }
        assertEquals(emptyList<String>(), failures)
    }

    companion object {
        const val MOBILE = "09121234567"
        /**
         * Holds the Base64 form of the plain password and is passed as is to loginUser.
         */
        val PASSWORD: String = java.util.Base64.getEncoder().encodeToString("secret123".toByteArray())

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val base = BackendStub.start()
            System.setProperty("tmk.api.url", base)
            System.setProperty("tmk.search.url", base)
            System.setProperty("tmk.assets.url", base + "assets/")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            BackendStub.stop()
            System.clearProperty("tmk.api.url")
            System.clearProperty("tmk.search.url")
            System.clearProperty("tmk.assets.url")
        }
    }
}

package ir.telsano.tmk

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import ir.telsano.tmk.ui.guidline.GuideLineActivity
import ir.telsano.tmk.ui.main.MainActivity
import ir.telsano.tmk.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.LoginRepository
import repository.StubBackend
import stubs.server.BackendStub
import java.time.Duration

/** The start chain: the application builds the graph, the splash checks the backend and moves on. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** Runs the main looper (advancing its clock) until the splash has started another screen. */
    private fun launchSplashAndAwaitNext(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(splash).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < end) { "the splash started no screen" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun withoutATokenTheSplashOpensTheGuide() {
        assertTrue(ApplicationProvider.getApplicationContext<Context>() is AppTamashakhoneh)

        val next = launchSplashAndAwaitNext()

        assertEquals(GuideLineActivity::class.java.name, next.component?.className)
    }

    @Test
    fun withAStoredTokenTheSplashOpensTheMainScreen() {
        val context = ApplicationProvider.getApplicationContext<AppTamashakhoneh>()
        val prefs = SharedPreferenceStore(context)
        runBlocking { LoginRepository(NetworkModuleTest.apiService(context, prefs), prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE) }
        assertNotNull(prefs.getAuthToken())

        val next = launchSplashAndAwaitNext()

        assertEquals(MainActivity::class.java.name, next.component?.className)
    }

    companion object {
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

/*
 * Drives the launch chain under Robolectric against a backend stub started once for the class: the
 * splash is built, the main looper runs until it starts another activity, and each test asserts
 * which one. Signing in first through LoginRepository stores a token, which changes the splash's
 * choice. Links are resolved through the package manager to the splash, then followed into the
 * main screen and the screen it opens. One test swaps the API address for a MockWebServer and
 * restores it afterwards.
 */
package ir.telsano.tmk

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.telsano.tmk.ui.ScreenDriver
import ir.telsano.tmk.ui.buyPackage.BuyPackageActivity
import ir.telsano.tmk.ui.guidline.GuideLineActivity
import ir.telsano.tmk.ui.main.MainActivity
import ir.telsano.tmk.ui.movieDetails.MovieDetailActivity
import ir.telsano.tmk.ui.splash.SplashActivity
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
    private fun launchSplashAndAwaitNext(intent: Intent? = null): Intent {
        // A null intent builds the splash with its default intent; a link intent makes it start as
        // if the system had delivered that link.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The deadline is wall-clock time: each round moves the looper clock 100 ms and also
        // sleeps 20 ms so work off the main thread can finish.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // nextStartedActivity takes the recorded intent off the queue, so the first one found
            // is returned at once.
            shadowOf(splash).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < end) { "the splash started no screen" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun withoutATokenTheSplashOpensTheGuide() {
        // Confirms Robolectric created the application class the manifest declares, which builds
        // the graph the splash uses.
        assertTrue(ApplicationProvider.getApplicationContext<Context>() is AppTamashakhoneh)

        val next = launchSplashAndAwaitNext()

        assertEquals(GuideLineActivity::class.java.name, next.component?.className)
    }

    @Test
    fun withAStoredTokenTheSplashOpensTheMainScreen() {
        val context = ApplicationProvider.getApplicationContext<AppTamashakhoneh>()
        val prefs = SharedPreferenceStore(context)
        // Signs in with the stub's known credentials; the next line checks that a token landed in
        // the preferences before the splash is launched.
        runBlocking { LoginRepository(NetworkModuleTest.apiService(context, prefs), prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE) }
        assertNotNull(prefs.getAuthToken())

        val next = launchSplashAndAwaitNext()

        assertEquals(MainActivity::class.java.name, next.component?.className)
    }

    @Test
    fun anHttpErrorOnTheVersionCheckStillOpensTheGuide() {
        // a backend whose version check answers 503 and whose other calls answer success
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                // Only the version check path gets 503 and every other path gets a success body,
                // so the test isolates a failed version check.
                override fun dispatch(request: RecordedRequest) = when (request.requestUrl!!.encodedPath) {
                    "/api/v1/app/version" -> MockResponse().setResponseCode(503).setBody("""{"success":false,"message":"خطای سرور"}""")
                    else -> MockResponse().setBody("""{"success":true}""")
                }
            }
            start()
        }
        // Keeps the address set in startBackend and points the app at the mock server before the
        // splash is built; finally restores it and shuts the server down so later tests use the
        // stub again.
        val stub = System.getProperty("tmk.api.url")
        System.setProperty("tmk.api.url", server.url("/").toString())
        try {
            assertEquals(GuideLineActivity::class.java.name, launchSplashAndAwaitNext().component?.className)
        } finally {
            System.setProperty("tmk.api.url", stub)
            server.shutdown()
        }
    }

    private fun signIn(prefs: SharedPreferenceStore) = runBlocking {
        LoginRepository(NetworkModuleTest.apiService(ApplicationProvider.getApplicationContext(), prefs), prefs)
            .loginUser(StubBackend.PASSWORD, StubBackend.MOBILE)
    }

    /** Opens [link] as the system does and follows the screens it starts to the one the main screen opens for it. */
    private fun openLink(link: String): Intent {
        val activity = openMain(link)
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < end) { "the main screen opened nothing for $link" }
            // Each round runs the main looper and lays out the main screen for 100 ms before
            // looking again, up to 10 s of real time.
            ScreenDriver.settle(activity.window.decorView, 100)
        }
    }

    /** Opens [link] as the system does, in the activity whose intent filter takes it, up to the main screen. */
    private fun openMain(link: String): MainActivity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // single() fails unless exactly one activity takes a browsable VIEW intent for this link,
        // and that activity must be the splash.
        val handler = context.packageManager.queryIntentActivities(view, 0).single().activityInfo.name
        assertEquals(SplashActivity::class.java.name, handler)
        val main = launchSplashAndAwaitNext(view)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The main screen is built from the intent the splash sent, so whatever the splash passed
        // along reaches it.
        return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
    }

    @Test
    fun aSearchLinkOpensTheSearchTabWithNoLoadingDialogLeft() {
        signIn(SharedPreferenceStore(ApplicationProvider.getApplicationContext()))

        val main = openMain(ApplicationProvider.getApplicationContext<Context>().getString(R.string.link) + "search")

        val root = main.window.decorView
        // Waits for the bottom bar to select the search item, then settles one more second, giving
        // a loading dialog shown on the way time to close before checking that no "Loading"
        // fragment remains.
        ScreenDriver.settleUntil(root) { main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId == R.id.search }
        ScreenDriver.settle(root, 1_000)
        assertNull(main.supportFragmentManager.findFragmentByTag("Loading"))
    }

    @Test
    fun aSiteLinkToAMovieOpensItsDetailsThroughTheSplash() {
        signIn(SharedPreferenceStore(ApplicationProvider.getApplicationContext()))

        val details = openLink(ApplicationProvider.getApplicationContext<Context>().getString(R.string.link) + "movies/105")

        assertEquals(MovieDetailActivity::class.java.name, details.component?.className)
        // getIntExtra returns 0 for a missing extra, so 105 shows that the id from the link path
        // arrived.
        assertEquals(105, details.getIntExtra("movieId", 0))
    }

    @Test
    fun theBanksReturnLinkBringsTheAppBackToThePackage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = SharedPreferenceStore(context)
        signIn(prefs)
        val api = NetworkModuleTest.apiService(context, prefs)
        // Orders package 2 from the stub and takes the payment page address from the answer; the
        // page is fetched with a plain client, and its first href is the link back into the app.
        val bank = runBlocking { (api.orderPackage(2, "").await() as ApiResult.Ok).body.data!!.url!! }
        val page = OkHttpClient().newCall(Request.Builder().url(bank).build()).execute().use { it.body!!.string() }
        val back = Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1]

        val packageScreen = openLink(back)

        assertEquals(BuyPackageActivity::class.java.name, packageScreen.component?.className)
        // The screen is built from the intent the main screen sent; settleUntil fails after 10 s
        // unless the package text appears.
        val screen = Robolectric.buildActivity(BuyPackageActivity::class.java, packageScreen).setup().get()
        val root = screen.window.decorView
        // the detail of package 2, the one ordered
        ScreenDriver.settleUntil(root) { "سه ماهه" in ScreenDriver.texts(root) }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // BackendStub.start returns the base address; the three properties point API, search
            // and asset calls at it for every test in the class, and stopBackend clears them.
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

package ir.telsano.tmk.ui.movieDetails

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import download.DownloadRepository
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.ScreenDriver
import ir.telsano.tmk.ui.download.DownloadActivity
import ir.telsano.tmk.ui.download.DownloadManagerProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import repository.ConfigRepository
import repository.LoginRepository
import repository.StubBackend
import stubs.server.BackendStub

/** The details screens as the app opens them, signed in against the stub backend. */
abstract class TitleScreenTest {
    protected val context: Context = ApplicationProvider.getApplicationContext()
    protected lateinit var base: String

    @Before
    fun signIn() {
        base = BackendStub.start()
        System.setProperty("tmk.api.url", base)
        System.setProperty("tmk.assets.url", base + "assets/")
        val prefs = SharedPreferenceStore(context)
        runBlocking { LoginRepository(NetworkModuleTest.apiService(context, prefs), prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE) }
        // The app's download manager (one for the whole run, built at the latest by the cleanup
        // below) takes in the network's state when first built: give every test the network.
        networkUp()
    }

    @After
    fun stopBackend() {
        // The app's download manager outlives the test: what a test queued is removed again.
        val downloads = DownloadManagerProvider.getDownloadManager(context).apply { removeAllDownloads() }
        await("the downloads removed") { downloads.downloadIndex.getDownloads().use { all -> Unit.takeIf { all.count == 0 } } }
        // and the app's tracker, which hears of it on the main looper, knows before the looper is reset
        await("the tracker emptied") { Unit.takeIf { DownloadManagerProvider.getDownloadTracker(context).downloads.isEmpty() } }
        BackendStub.stop()
        System.clearProperty("tmk.api.url")
        System.clearProperty("tmk.assets.url")
    }

    /** The activity that [open] (an AppUtils.open* call) starts, created from the intent it builds. */
    protected fun <T : Activity> launch(type: Class<T>, open: (Activity) -> Unit): T {
        val from = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        open(from)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper in short steps, with short real waits for the backend, until [value] is non-null. */
    protected fun <T> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Lays [root] out at a phone's size, so lists bind their rows. */
    protected fun layOut(root: View): View = root.apply {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2400, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2400)
    }

    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The machine's loopback counts as a validated network, as the download manager requires. */
    protected fun networkUp() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Opens the downloads screen that [from] started and waits for a row named [title]. */
    protected fun awaitInDownloads(from: Activity, title: String) {
        val intent = await("the downloads screen") { shadowOf(from).nextStartedActivity }
        assertEquals(DownloadActivity::class.java.name, intent.component?.className)
        // The details screen saves the row's name as it opens the list, which reads names once, on start.
        val api = NetworkModuleTest.apiService(context, SharedPreferenceStore(context))
        val saved = DownloadRepository(api, context, ConfigRepository(api))
        await("$title saved") { title.takeIf { runBlocking { saved.getAllDownloads() }.any { it.videoName == title } } }
        val downloads = Robolectric.buildActivity(DownloadActivity::class.java, intent).setup().get()
        await("$title in the downloads list") {
            val list = layOut(downloads.window.decorView).findViewById<RecyclerView>(R.id.recycler_view_downloaded_video)!!
            title.takeIf { list.isShown && texts(list).contains(title) }
        }
    }

    /** Clicks the first row of a quality sheet's list. */
    protected fun chooseFirstQuality(sheetRoot: View) {
        val tracks = layOut(sheetRoot).findViewById<RecyclerView>(R.id.rc_tracks)!!
        ScreenDriver.tap(await("the quality rows") { tracks.getChildAt(0) })
    }
}

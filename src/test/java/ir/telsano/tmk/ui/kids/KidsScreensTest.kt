/*
 * Shows kids Compose screens in a plain ComponentActivity, with real view models over an
 * ApiService from NetworkModule aimed at the stub backend. Screen content is read by walking the
 * window's views to every Compose root and collecting the Text of all unmerged semantics nodes.
 * waitUntil advances the main looper in 20 ms steps so coroutines and frames run. It fails after
 * ten seconds, listing the texts on screen.
 */
package ir.telsano.tmk.ui.kids

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModule
import app.prefs.SharedPreferenceStore
import app.remote.api.ApiService
import bf.BookMarkScreen
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.kids.bookmarks.BookMarkViewModel
import ir.telsano.tmk.ui.kids.collection.ValbeNixViewModel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.CategoryRepository
import repository.MainRepository
import repository.ProfileRepository
import stubs.server.BackendStub
import valbenix.ui.ValbeNixScreen

/** The kids Compose screens on real view models against the stub backend, read through their semantics. */
@RunWith(RobolectricTestRunner::class)
class KidsScreensTest {
    private lateinit var prefs: SharedPreferenceStore
    private lateinit var api: ApiService
    private lateinit var activity: ComponentActivity

    @Before
    fun setUp() {
        // The stub's URL must be in the property before NetworkModule builds the client below.
        System.setProperty("tmk.api.url", BackendStub.start())
        val context = ApplicationProvider.getApplicationContext<Context>()
        prefs = SharedPreferenceStore(context)
        val module = NetworkModule()
        val client = module.provideOkHttpClient(module.provideHttpLoggingInterceptor(), context, prefs)
        api = module.provideAppService(module.provideApiRetrofit(client, module.provideGsonConverterFactory(module.provideGson())))
        // setup drives the activity to resumed, so setContent can attach a composition right away.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        BackendStub.stop()
        System.clearProperty("tmk.api.url")
    }

    /**
     * Depth-first over the view tree. A view that is a Compose root is returned and not searched
     * further, and other groups are searched child by child.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Unmerged nodes keep each Text on its own node, so containers don't combine their children's
     * texts. A node's texts come before those of its children.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    private fun screenTexts(): List<String> =
        composeRoots(activity.window.decorView).flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** Lets frames and the main looper run until [done] holds. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; on screen: ${screenTexts()}" }
            // idleFor moves the looper's clock forward, so delayed tasks such as frame callbacks
            // come due. Plain idle would run only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun collectionScreenShowsTheCategoryTitleAndItsCards() {
        val viewModel = ValbeNixViewModel(CategoryRepository(api))
        // Loaded before the screen is shown (the screen then skips its own first load), so the
        // check does not depend on Compose's frame dispatcher, which Robolectric keeps per test run.
        viewModel.getCollections(6, 1)
        waitUntil { viewModel.items.isNotEmpty() }
        activity.setContent { ValbeNixScreen(viewModel, 6, {}, { _, _ -> }) }
        // Both the category name and one of its titles must appear, showing the header and the
        // cards came from the preloaded view model.
        waitUntil { screenTexts().containsAll(listOf("کودک", "شهر اشباح")) }
    }

    @Test
    fun bookmarksScreenAsksASignedOutUserToSignIn() {
        // No sign-in in this test, so the screen should show its sign-in prompt.
        val viewModel = BookMarkViewModel(MainRepository(api), ProfileRepository(api, prefs))
        var loginClicks = 0
        activity.setContent { BookMarkScreen(viewModel = viewModel, loginClick = { loginClicks++ }, itemClick = { _, _ -> }) }
        waitUntil { screenTexts().isNotEmpty() }
        val texts = screenTexts()
        assertTrue(texts.contains(activity.getString(R.string.login_required)))
        assertTrue(texts.contains(activity.getString(R.string.login_user)))
        // The login button is only checked for presence, and nothing taps it, so the count stays
        // 0.
        assertEquals(0, loginClicks)
    }
}

package ir.telsano.tmk.ui.kids

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.AccountBackend
import ir.telsano.tmk.ui.ScreenDriver
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The kids section as the main screen's kids row opens it (KidsActivity, no extras) for a user
 * signed in on the stub backend; its Compose screens are laid out at the display's size and read
 * and tapped through their semantics.
 */
class KidsSection {
    init {
        ScreenDriver.resumeCompose()
    }

    val backend = AccountBackend().apply {
        System.setProperty("tmk.assets.url", base + "assets/")
        signIn()
    }
    private val controller = Robolectric.buildActivity(KidsActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), KidsActivity::class.java)).setup()
    val activity: KidsActivity = controller.get()
    /** The kids screen on show. */
    fun screen() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::tree)

    private fun nodes() = screen()?.view?.let(::roots).orEmpty().flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun List<SemanticsNode>.texts() = flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** The texts of the screen on show. */
    fun texts() = nodes().texts()

    /** One short step of the main looper, then a layout at the display's size, as a draw would. */
    fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
        val decor = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; on screen: ${texts()}" }
            step()
        }
    }

    /** Scrolls the lists item by item until [text] is on screen, then taps the clickable node holding it. */
    fun tap(text: String) {
        var index = 0
        waitUntil {
            if (text !in texts() && nodes().count { runCatching { it.config[SemanticsActions.ScrollToIndex].action!!(index) }.isSuccess } > 0) index++
            text in texts()
        }
        nodes().last { SemanticsActions.OnClick in it.config && text in tree(it).texts() }
            .config[SemanticsActions.OnClick].action!!()
        step()
    }

    fun stop() {
        controller.pause().stop().destroy()
        repeat(10) { step() }
        System.clearProperty("tmk.assets.url")
        backend.stop()
    }
}

/*
 * Runs a launch with no assertions. It starts the backend stub, builds the splash, and keeps
 * building whichever activity the current one starts. It then prints the last screen's class and
 * texts, read by walking the view tree and taking Compose semantics for Compose roots.
 */
package ir.telsano.tmk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ir.telsano.tmk.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendStub
import java.time.Duration

/**
 * The start command (not part of the test run; README, "Start"):
 * `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the stub backend, launches the launcher activity under Robolectric, follows the screens
 * the app opens until it settles, then prints the screen it lands on (activity and visible texts).
 * It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val base = BackendStub.start()
        System.setProperty("tmk.api.url", base)
        System.setProperty("tmk.search.url", base)
        System.setProperty("tmk.assets.url", base + "assets/")
        try {
            var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // The first wait is 15 s and each new screen resets it to 5 s from then, so the loop
            // ends once 5 s pass with no new screen, or 15 s pass with none at all.
            var quietUntil = System.currentTimeMillis() + 15_000
            while (System.currentTimeMillis() < quietUntil) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
                val next = shadowOf(screen).nextStartedActivity ?: continue
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                screen = Robolectric.buildActivity(type, next).setup().get()
                quietUntil = System.currentTimeMillis() + 5_000
            }
            val root = screen.window.decorView
            println("Screen: ${screen.javaClass.name}")
            visibleTexts(root).forEach { println("  text: $it") }
        } finally {
            BackendStub.stop()
        }
    }

    /**
     * Hidden views and everything under them give nothing; blank TextViews are dropped; groups are
     * read child by child in order.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth first: the node's own texts, then each child's in turn.
     */
    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { composeTexts(it) }
}

package ir.telsano.tmk.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives a screen as a phone would: runs the main looper, lays the views out, reads and taps. */
object ScreenDriver {

    /** Runs the main looper for [ms] with short real waits, laying [root] out at a phone's size. */
    fun settle(root: View, ms: Long = 2_000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            layOut(root)
        }
    }

    /** Settles [root] until [done] holds; fails after 10 s with the texts on screen. */
    fun settleUntil(root: View, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; on screen: ${texts(root)}" }
            settle(root, 100)
        }
    }

    fun layOut(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2200)
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The texts shown, of views and of Compose. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode).flatMap { it.texts() }
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The Compose nodes that take a tap. */
    fun clickables(view: View): List<SemanticsNode> = composeRoots(view)
        .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.filter { it.config.contains(SemanticsActions.OnClick) }

    /** Taps the Compose node that shows [text] (merged, as a tap reaches it). */
    fun clickText(view: View, text: String) {
        val node = clickables(view).first { text in it.texts() }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle(view, 300)
    }

    /** Taps the view of the list or screen under [root] that shows [text]: the text or its nearest clickable parent. */
    fun clickView(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View? = find(root) ?: error("no view shows $text; on screen: ${texts(root)}")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        settle(root, 300)
    }
}

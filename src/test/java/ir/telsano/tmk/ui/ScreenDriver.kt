package ir.telsano.tmk.ui

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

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

    /** Lays [root] out at the display's size, as a draw would. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun layOut(root: View) {
        val display = root.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, display.widthPixels, display.heightPixels)
        // Compose measures what changed when it draws, which Robolectric does not
        composeRoots(root).forEach { it.measureAndLayoutForTest() }
    }

    /**
     * Robolectric drops the main looper's queue between tests, and with it a frame or task that the
     * main thread's Compose dispatcher had queued, which it then waits for forever: post it again
     * so this test's Compose screens recompose. The Recomposers of earlier tests' screens are cancelled
     * first: woken, an endless animation on one (a loading spinner) would keep Robolectric's idle()
     * making frames forever.
     */
    fun resumeCompose() {
        Recomposer.runningRecomposers.value.forEach { info ->
            (info.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(info) as Recomposer).cancel()
        }
        val dispatcher = AndroidUiDispatcher.CurrentThread[ContinuationInterceptor] as AndroidUiDispatcher
        val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
        dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
        Handler(Looper.getMainLooper()).post(callback as Runnable)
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

    /** Scrolls the Compose lists under [view] that have an item [index] to it. */
    fun scrollTo(view: View, index: Int) {
        composeRoots(view).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.filter { it.config.contains(SemanticsActions.ScrollToIndex) }
            .forEach { runCatching { it.config[SemanticsActions.ScrollToIndex].action!!.invoke(index) } }
        settle(view, 300)
    }

    /** Scrolls [list] to its end and swipes up there, as a finger does. */
    fun swipeUp(list: View) {
        list.scrollBy(0, 100_000)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
            .forEachIndexed { i, (action, y) -> list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, 100f, y, 0)) }
        settle(list.rootView, 300)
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
        tap(v!!)
    }

    /**
     * Taps [view] as a finger would: scrolls it into view, and fails unless it shows, with a word if it is a
     * text view, over an area inside the window laid out at the display's size.
     */
    fun tap(view: View) {
        val root = view.rootView
        layOut(root)
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        layOut(root)
        val shown = Rect()
        val display = view.resources.displayMetrics
        check(view.isShown && view.getGlobalVisibleRect(shown) && !shown.isEmpty &&
            shown.intersect(0, 0, display.widthPixels, display.heightPixels) && !shown.isEmpty) {
            "${view.resources.getResourceEntryName(view.id.takeIf { it > 0 } ?: android.R.id.empty)} is not shown in the window " +
                "(${view.width}x${view.height}, visible $shown)"
        }
        check(view !is TextView || view.text.isNotBlank()) { "a text view with no word" }
        check(view.performClick()) { "nothing takes the tap" }
        settle(root, 300)
    }
}

package ir.telsano.tmk.ui.exoplayer

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The end of a movie: the suggestions dialog (Compose, so alone in its class). */
@RunWith(RobolectricTestRunner::class)
class PlayerSuggestionsTest {
    @Before
    fun setUp() {
        PlayerScreens.start()
        PlayerScreens.signIn()
    }

    @After
    fun tearDown() = PlayerScreens.stop()

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    @Test
    fun moviePlayedToItsEndShowsSuggestions() {
        val activity = PlayerScreens.openPlayer(103)

        var shown = emptyList<String>()
        PlayerScreens.waitUntil(what = "suggested titles") {
            shown = composeRoots(PlayerScreens.dialog(activity, "suggestions")).flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }
            shown.contains("همسایه من توتورو")
        }
        assertTrue(shown.toString(), shown.contains("مشابه فیلم شهر اشباح"))
    }
}

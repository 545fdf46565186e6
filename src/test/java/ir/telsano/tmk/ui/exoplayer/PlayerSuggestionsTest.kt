/*
 * Opens the player on title 103 through PlayerScreens and waits for the suggestions dialog to list
 * titles. It then fires the click action of the dialog's first clickable node and waits until the
 * stub backend's store holds a rank of 10 for that title. Each test starts and signs in first and
 * stops afterwards.
 */
package ir.telsano.tmk.ui.exoplayer

import androidx.compose.ui.semantics.SemanticsActions
import ir.telsano.tmk.ui.ScreenDriver
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.StubBackend
import stubs.server.BackendStub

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

    @Test
    fun moviePlayedToItsEndShowsSuggestionsWhoseThumbsUpLikesIt() {
        val activity = PlayerScreens.openPlayer(103)

        var shown = emptyList<String>()
        // Each pass re-reads the dialog's texts, so shown holds the latest snapshot. The wait ends
        // once one expected suggestion is listed, and the assertion below uses that same snapshot
        // as its failure message.
        PlayerScreens.waitUntil(what = "suggested titles") {
            shown = ScreenDriver.texts(PlayerScreens.dialog(activity, "suggestions"))
            shown.contains("همسایه من توتورو")
        }
        assertTrue(shown.toString(), shown.contains("مشابه فیلم شهر اشباح"))

        // the first icon of the row is the thumbs-up
        ScreenDriver.clickables(PlayerScreens.dialog(activity, "suggestions")).first().config[SemanticsActions.OnClick].action!!.invoke()
        // The click's effect reaches the stub store later, so the store is polled rather than
        // checked once. A user missing from the store fails at the !! inside the poll.
        PlayerScreens.waitUntil(what = "the like") { BackendStub.store.user(StubBackend.MOBILE)!!.ranks[103] == 10 }
    }
}

/*
 * Drives the cast screen for cast member 2: each case opens it through the inherited launch
 * helper, waits for the member's name, taps the bookmark icon, and then checks that opening the
 * page a second time still shows the member as bookmarked.
 */
package ir.telsano.tmk.ui.cast

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.ScreenDriver
import ir.telsano.tmk.ui.movieDetails.TitleScreenTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cast page as CastActivity.start opens it from a details screen's cast row. */
@RunWith(RobolectricTestRunner::class)
class CastScreenTest : TitleScreenTest() {

    /**
     * Waits for the member's name so the page's data has arrived before any tap is made on the
     * returned activity.
     */
    private fun open(): CastActivity = launch(CastActivity::class.java) { CastActivity.start(it, 2) }.apply {
        ScreenDriver.settleUntil(window.decorView) { "Leila Hatami" in ScreenDriver.texts(window.decorView) }
    }

    /**
     * Bookmarked means the remove icon is shown and the add icon is not, so a state where both
     * show does not count.
     */
    private fun CastActivity.bookmarked() =
        findViewById<View>(R.id.img_remove_bookmark)!!.isShown && !findViewById<View>(R.id.img_bookmark)!!.isShown

    @Test
    fun aCastMemberBookmarkedThroughItsIconStaysBookmarked() {
        val page = open()
        ScreenDriver.tap(page.findViewById(R.id.img_bookmark)!!)
        ScreenDriver.settleUntil(page.window.decorView) { page.bookmarked() }
        val film = page.findViewById<RecyclerView>(R.id.recycler_view_films)!!.getChildAt(0)
        assertTrue("a film is shorter than the window", film.height < page.resources.displayMetrics.heightPixels)
        val again = open()
        ScreenDriver.settleUntil(again.window.decorView) { again.bookmarked() }
    }
}

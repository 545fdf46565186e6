/*
 * Drives the comments screen of movie 101 the way a user reaches it. The details screen is
 * launched, its comments icon is tapped, and the comments activity is built from the intent that
 * tap started. One case writes a spoiler reply with an emoji and checks that it is listed under
 * the comment behind its warning. The other sends a reply after deleting the user's own comment
 * above the chosen one, and reads the stub's store to see which comment the reply went to.
 */
package ir.telsano.tmk.ui.comment

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.utils.AppUtils
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.ScreenDriver
import ir.telsano.tmk.ui.movieDetails.MovieDetailActivity
import ir.telsano.tmk.ui.movieDetails.TitleScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendStub

/** The comments screen as the movie details screen's comments icon opens it. */
@RunWith(RobolectricTestRunner::class)
class CommentScreenTest : TitleScreenTest() {

    /** The comments of movie 101 opened from its details screen, once its one comment is listed. */
    private fun openComments(): CommentActivity {
        // Waits for the movie's title text so the details screen has loaded before its icon is
        // tapped.
        val details = launch(MovieDetailActivity::class.java) { AppUtils.openMovieDetail(101, it) }
        ScreenDriver.settleUntil(details.window.decorView) { "جدایی" in ScreenDriver.texts(details.window.decorView) }
        ScreenDriver.tap(details.findViewById(R.id.img_comments)!!)
        // Under Robolectric the tap only records the start; building the activity from
        // nextStartedActivity opens the screen with the exact intent the details screen made.
        val screen = Robolectric.buildActivity(CommentActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_comment)!!
        ScreenDriver.settleUntil(screen.window.decorView) { list.childCount > 0 }
        return screen
    }

    @Test
    fun aSpoilerReplyWithAnEmojiIsListedUnderTheCommentAndTheReplyHeaderGoes() {
        val screen = openComments()
        val root = screen.window.decorView
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_comment)!!

        // Opening a reply on the first comment shows the 'to' header; sending must hide it again,
        // which the assertFalse below checks.
        ScreenDriver.tap(list.getChildAt(0).findViewById(R.id.img_view_open)!!)
        val to = screen.findViewById<View>(R.id.txt_view_to)!!
        assertTrue(to.isShown)
        ScreenDriver.tap(screen.findViewById(R.id.img_view_un_select_emoji)!!)
        screen.findViewById<EditText>(R.id.edt_txt_comment)!!.setText("پاسخ من")
        ScreenDriver.tap(screen.findViewById(R.id.img_view_emoji_love)!!)
        ScreenDriver.tap(screen.findViewById(R.id.relative_layout_spoil)!!)
        ScreenDriver.tap(screen.findViewById(R.id.card_view_send)!!)
        assertFalse(to.isShown)

        // the reply is listed under the comment, behind its spoiler warning until read
        ScreenDriver.settleUntil(root) { "پاسخ من\uD83D\uDE0D" in ScreenDriver.texts(root) }
        // The reply is found by its text among the rows of the nested replies list, so its place
        // among the existing replies does not matter.
        val reply = list.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view_replies)!!.let { replies ->
            (0 until replies.childCount).map { replies.getChildAt(it) }.first { "پاسخ من\uD83D\uDE0D" in ScreenDriver.texts(it) }
        }
        // Tapping the read button reveals the reply, which turns its spoiler layout to GONE.
        ScreenDriver.tap(reply.findViewById(R.id.btn_reading)!!)
        assertEquals(View.GONE, reply.findViewById<View>(R.id.relative_layout_spoil)!!.visibility)
    }

    @Test
    fun aReplyGoesToTheChosenCommentAfterTheOwnCommentAboveItIsDeleted() {
        val screen = openComments()
        val root = screen.window.decorView
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_comment)!!
        val field = screen.findViewById<EditText>(R.id.edt_txt_comment)!!
        // Looks rows up by adapter position rather than child index, so after a change row 0 is
        // whatever the adapter now holds first.
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        field.setText("نظر من")
        ScreenDriver.tap(screen.findViewById(R.id.card_view_send)!!)
        // Two rows means the stub's one comment plus the new own one, which is listed above it.
        ScreenDriver.settleUntil(root) { list.childCount == 2 && "نظر من" in ScreenDriver.texts(list) }

        // reply to the stub's comment, below the own one, then delete the own one and send
        ScreenDriver.tap(row(1).findViewById(R.id.img_view_open)!!)
        // Deleting row 0 moves the stub's comment from position 1 to 0, but the reply must still
        // go to the comment opened before the delete.
        ScreenDriver.tap(row(0).findViewById(R.id.img_view_delete)!!)
        field.setText("پاسخ من")
        ScreenDriver.tap(screen.findViewById(R.id.card_view_send)!!)

        val store = BackendStub.store
        ScreenDriver.settleUntil(root) { synchronized(store) { store.comments.any { it.text == "پاسخ من" } } }
        // Checks the server side rather than the screen: parentId 1 is the stub's comment, the one
        // whose reply was opened.
        assertEquals(1, synchronized(store) { store.comments.single { it.text == "پاسخ من" }.parentId })
    }
}

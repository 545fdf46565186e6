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

/** The comments screen as the movie details screen's comments icon opens it. */
@RunWith(RobolectricTestRunner::class)
class CommentScreenTest : TitleScreenTest() {

    @Test
    fun aSpoilerReplyWithAnEmojiIsListedUnderTheCommentAndTheReplyHeaderGoes() {
        val details = launch(MovieDetailActivity::class.java) { AppUtils.openMovieDetail(101, it) }
        ScreenDriver.settleUntil(details.window.decorView) { "جدایی" in ScreenDriver.texts(details.window.decorView) }
        ScreenDriver.tap(details.findViewById(R.id.img_comments)!!)
        val screen = Robolectric.buildActivity(CommentActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val root = screen.window.decorView
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_comment)!!
        ScreenDriver.settleUntil(root) { list.childCount > 0 }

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
        val reply = list.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view_replies)!!.let { replies ->
            (0 until replies.childCount).map { replies.getChildAt(it) }.first { "پاسخ من\uD83D\uDE0D" in ScreenDriver.texts(it) }
        }
        ScreenDriver.tap(reply.findViewById(R.id.btn_reading)!!)
        assertEquals(View.GONE, reply.findViewById<View>(R.id.relative_layout_spoil)!!.visibility)
    }
}

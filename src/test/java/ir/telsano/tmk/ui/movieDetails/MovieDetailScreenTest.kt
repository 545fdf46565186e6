/*
 * Opens the movie details screen the way AppUtils.openMovieDetail starts it, and checks what the
 * stub's titles make it show. It covers the watch label, the description, the guest path to login,
 * the cinema ticket sheet and the download quality sheet. launch, await, texts, base and the
 * download helpers come from TitleScreenTest. await is given a label and a block that yields null
 * until the view is ready.
 */
package ir.telsano.tmk.ui.movieDetails

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.prefs.SharedPreferenceStore
import app.utils.AppUtils
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.ScreenDriver
import ir.telsano.tmk.ui.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.cinema.sheet.CinemaBottomSheet
import ui.download.share.DownloadShareSheet

/** The movie details screen as AppUtils.openMovieDetail opens it. */
@RunWith(RobolectricTestRunner::class)
class MovieDetailScreenTest : TitleScreenTest() {

    /**
     * open(id) shows the stub title with that id.
     */
    private fun open(id: Int) = launch(MovieDetailActivity::class.java) { AppUtils.openMovieDetail(id, it) }

    /** The watch button's text once the access answer has replaced the layout's plain word. */
    private fun MovieDetailActivity.watchText() = await("the watch button's text") {
        findViewById<TextView>(R.id.txt_play)!!.text.toString().takeIf { it != getString(R.string.watch_movie) }
    }

    /**
     * An empty description is mapped to null, so await keeps waiting until the details are bound.
     */
    private fun MovieDetailActivity.description() =
        await("the description") { findViewById<TextView>(R.id.txt_view_description)!!.text.toString().ifEmpty { null } }

    @Test
    fun watchButtonTellsAFreeAPackagedAndACinemaTitleApart() {
        // 105 and 101 both expect the watch_free label, and 107, a cinema title, expects
        // buy_ticket.
        val elly = open(105)
        assertEquals(context.getString(R.string.watch_free), elly.watchText())
        assertEquals("سفری به شمال که با گم شدن الی دگرگون می شود.", elly.description())
        assertEquals(context.getString(R.string.watch_free), open(101).watchText())
        assertEquals(context.getString(R.string.buy_ticket), open(107).watchText())
    }

    @Test
    fun aMovieWithoutGenresShowsItsDetails() {
        // Removing the genres from stored title 105 before opening makes the genre line format
        // with an empty string, while the description still loads.
        stubs.server.BackendStub.store.titles[105]!!.remove("genres")
        val elly = open(105)
        assertEquals("سفری به شمال که با گم شدن الی دگرگون می شود.", elly.description())
        assertEquals(context.getString(R.string.genres, ""), elly.findViewById<TextView>(R.id.txt_view_genre)!!.text.toString())
    }

    @Test
    fun aGuestsPlayTapOpensTheLoginScreen() {
        // Clearing the token makes the viewer a guest. Waiting for the description ensures the
        // screen is bound before the button, still labelled watch_movie for a guest, is clicked.
        SharedPreferenceStore(context).setAuthToken(null)
        val activity = open(105)
        activity.description()
        ScreenDriver.clickView(activity.window.decorView, context.getString(R.string.watch_movie))
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun cinemaTitlesPlayTapShowsTheTicketSheetWhosePayButtonOpensTheBankPage() {
        val activity = open(107)
        activity.watchText()
        ScreenDriver.tap(activity.findViewById(R.id.clPlay)!!)
        // The ticket sheet is looked up among the activity's fragments, and its view is waited for
        // until it is created.
        val sheet = await("the ticket sheet") {
            activity.supportFragmentManager.fragments.filterIsInstance<CinemaBottomSheet>().firstOrNull()?.view
        }
        // The price lines add up: 75,000 plus 7,500 tax (10 percent) gives 82,500 to pay.
        assertEquals(
            listOf("New Release", "قیمت بلیت: 75,000 تومان", "مالیات بر ارزش افزوده: 7,500 تومان", "مبلغ قابل پرداخت: 82,500 تومان", "پرداخت"),
            texts(sheet)
        )
        ScreenDriver.tap(sheet.findViewById(R.id.btn_pay)!!)
        val bank = await("the bank page") { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, bank.action)
        // The payment opens as an ACTION_VIEW link under the stub's bank/pay/ path, and the
        // failure message shows the actual address.
        assertTrue(bank.dataString!!, bank.dataString!!.startsWith(base + "bank/pay/"))
    }

    @Test
    fun aQualityChosenOnTheDetailsScreenIsQueuedAndListedInDownloads() {
        networkUp()
        val activity = open(105)
        activity.watchText()
        ScreenDriver.tap(activity.findViewById(R.id.img_download)!!)
        // The quality sheet is a child of the fragment tagged movie_details, not of the activity,
        // so it is looked up in that fragment's child manager.
        val details = activity.supportFragmentManager.findFragmentByTag("movie_details")!!
        val sheet = await("the quality sheet") {
            details.childFragmentManager.fragments.filterIsInstance<DownloadShareSheet>().firstOrNull()?.dialog?.window?.decorView
        }
        chooseFirstQuality(sheet)
        // The choice is checked end to end: the title must then appear in the downloads list.
        awaitInDownloads(activity, "درباره الی")
    }
}

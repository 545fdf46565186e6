/*
 * Drives SeriesDetailActivity as AppUtils.openSeriesDetail starts it, on TitleScreenTest's
 * signed-in stub backend. The tests cover the like colour, episode downloads through the quality
 * sheet into the downloads list, coming-soon episodes, the all-episodes Compose screen, and a
 * download refused there. Episode rows are found by laying out the window at phone size and
 * waiting until the episodes RecyclerView has the wanted child. Tests on the all-episodes screen
 * call ScreenDriver.resumeCompose before building the activity.
 */
package ir.telsano.tmk.ui.seriesDetails

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import app.utils.AppUtils
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.ScreenDriver
import ir.telsano.tmk.ui.movieDetails.TitleScreenTest
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.download.share.DownloadShareSheet

/** The series details screen as AppUtils.openSeriesDetail opens it. */
@RunWith(RobolectricTestRunner::class)
class SeriesDetailScreenTest : TitleScreenTest() {

    /**
     * launch checks that the intent fired by openSeriesDetail targets SeriesDetailActivity and
     * builds the activity from it.
     */
    private fun open(id: Int) = launch(SeriesDetailActivity::class.java) { AppUtils.openSeriesDetail(id, it) }

    /**
     * Lays out the window again on each try so rows bind. A missing row yields null, so the wait
     * continues for up to 20 seconds.
     */
    private fun SeriesDetailActivity.episode(index: Int) = await("the episodes") {
        layOut(window.decorView).findViewById<RecyclerView>(R.id.recycler_view_series_episodes)!!.getChildAt(index)
    }

    private fun SeriesDetailActivity.firstEpisode() = episode(0)

    /** The all-episodes screen, opened from the series' details, once it shows [text]. */
    private fun openAllEpisodes(id: Int, text: String): SeriesDetailActivity {
        // Called before the activity is built, ahead of the Compose content the all-episodes
        // screen shows.
        ScreenDriver.resumeCompose()
        val activity = open(id)
        // Waits for the episodes to load before tapping the all-episodes button.
        activity.firstEpisode()
        val root = activity.window.decorView
        ScreenDriver.tap(activity.findViewById(R.id.btn_all_episodes)!!)
        ScreenDriver.settleUntil(root) { text in ScreenDriver.texts(root) }
        return activity
    }

    @Test
    fun aSeriesOpenedAfterALikeShowsIt() {
        val prefs = SharedPreferenceStore(context)
        // Likes series 202 through the API before the screen opens, so the screen must show a like
        // it did not make itself.
        val like = runBlocking { NetworkModuleTest.apiService(context, prefs).rateMovie(202, 10, "series").await() }
        assertTrue(like is ApiResult.Ok)
        val activity = open(202)
        activity.firstEpisode()
        val green = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.green_free), PorterDuff.Mode.SRC_ATOP)
        // The like icon must carry the green_free colour as an SRC_ATOP filter, and the comparison
        // checks colour and mode.
        assertEquals(green, activity.findViewById<ImageView>(R.id.img_like)!!.colorFilter)
    }

    @Test
    fun anEpisodeQualityChosenOnTheDetailsScreenIsListedInDownloads() {
        networkUp()
        val activity = open(202)
        ScreenDriver.tap(activity.firstEpisode().findViewById(R.id.img_view_download)!!)
        // Tapping download must not stretch the episode row to the window's height.
        assertTrue("an episode row is shorter than the window", activity.firstEpisode().height < context.resources.displayMetrics.heightPixels)
        // The quality sheet lives in SeriesDetailFragment's child fragment manager. The wait
        // returns its dialog window's root once it is shown.
        val details = activity.supportFragmentManager.fragments.first { it is SeriesDetailFragment }
        val sheet = await("the quality sheet") {
            details.childFragmentManager.fragments.filterIsInstance<DownloadShareSheet>().firstOrNull()?.dialog?.window?.decorView
        }
        chooseFirstQuality(sheet)
        // The downloads screen must list the episode under the name the details screen saved.
        awaitInDownloads(activity, "قسمت اول")
    }

    @Test
    fun aComingSoonEpisodeShowsItsBadgeAndATapOnItStartsNoPlayer() {
        val activity = open(201)
        // In series 201 the third row is an episode marked coming soon.
        val third = activity.episode(2)
        assertTrue(ScreenDriver.texts(third).toString(), context.getString(R.string.details_coming_soon) in ScreenDriver.texts(third))
        ScreenDriver.tap(third)
        ScreenDriver.settleUntil(activity.window.decorView) { "این قسمت به زودی برای پخش قرار می گیرد" in ScreenDriver.texts(activity.window.decorView) }
        // The tap shows only a message and starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theAllEpisodesScreensFirstSeasonTabListsTheFirstSeason() {
        val root = openAllEpisodes(201, "فصل 1").window.decorView
        // Scrolls the Compose list to item 10, the 11th and last episode of the first season.
        ScreenDriver.scrollTo(root, 10)
        // the last of the first season's 11 episodes; the second season has 2
        assertTrue(ScreenDriver.texts(root).toString(), "قسمت یازدهم" in ScreenDriver.texts(root))
    }

    @Test
    fun anEpisodeTheUserMayNotDownloadShowsNoDownloadIcon() {
        // signed in without a package: the first episode is free, the second is not
        val activity = open(202)
        // Each row is identified by its first text that starts with the episode prefix.
        assertEquals(listOf("قسمت 1", "قسمت 2"), (0..1).map { ScreenDriver.texts(activity.episode(it)).first { t -> t.startsWith("قسمت") } })
        assertTrue("the free episode's download icon", activity.episode(0).findViewById<View>(R.id.img_view_download)!!.isShown)
        assertFalse("the paid episode's download icon", activity.episode(1).findViewById<View>(R.id.img_view_download)!!.isShown)
    }

    @Test
    fun aDownloadRefusedOnTheAllEpisodesScreenTakesTheLoadingDialogDown() {
        val activity = openAllEpisodes(201, "قسمت دوم")
        val root = activity.window.decorView
        // the second episode's "دانلود"; it is not free and the user has no package
        val download = ScreenDriver.clickables(root).filter { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } == listOf("دانلود") }[1]
        // The Compose node is clicked by invoking its OnClick semantics action directly.
        download.config[SemanticsActions.OnClick].action!!()
        ScreenDriver.settleUntil(root) { ShadowToast.getTextOfLatestToast() == "برای تماشا اشتراک فعال لازم است" }
        // After the toast, settles 300 ms more so the loading dialog's removal lands before the
        // check that no fragment tagged Loading remains.
        ScreenDriver.settle(root, 300)
        assertNull(activity.supportFragmentManager.findFragmentByTag("Loading"))
    }
}

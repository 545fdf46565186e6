package ir.telsano.tmk.ui.seriesDetails

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.download.share.DownloadShareSheet

/** The series details screen as AppUtils.openSeriesDetail opens it. */
@RunWith(RobolectricTestRunner::class)
class SeriesDetailScreenTest : TitleScreenTest() {

    private fun open(id: Int) = launch(SeriesDetailActivity::class.java) { AppUtils.openSeriesDetail(id, it) }

    private fun SeriesDetailActivity.episode(index: Int) = await("the episodes") {
        layOut(window.decorView).findViewById<RecyclerView>(R.id.recycler_view_series_episodes)!!.getChildAt(index)
    }

    private fun SeriesDetailActivity.firstEpisode() = episode(0)

    @Test
    fun aSeriesOpenedAfterALikeShowsIt() {
        val prefs = SharedPreferenceStore(context)
        val like = runBlocking { NetworkModuleTest.apiService(context, prefs).rateMovie(202, 10, "series").await() }
        assertTrue(like is ApiResult.Ok)
        val activity = open(202)
        activity.firstEpisode()
        val green = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.green_free), PorterDuff.Mode.SRC_ATOP)
        assertEquals(green, activity.findViewById<ImageView>(R.id.img_like)!!.colorFilter)
    }

    @Test
    fun anEpisodeQualityChosenOnTheDetailsScreenIsListedInDownloads() {
        networkUp()
        val activity = open(202)
        ScreenDriver.tap(activity.firstEpisode().findViewById(R.id.img_view_download)!!)
        assertTrue("an episode row is shorter than the window", activity.firstEpisode().height < context.resources.displayMetrics.heightPixels)
        val details = activity.supportFragmentManager.fragments.first { it is SeriesDetailFragment }
        val sheet = await("the quality sheet") {
            details.childFragmentManager.fragments.filterIsInstance<DownloadShareSheet>().firstOrNull()?.dialog?.window?.decorView
        }
        chooseFirstQuality(sheet)
        awaitInDownloads(activity, "قسمت اول")
    }

    @Test
    fun aComingSoonEpisodeShowsItsBadgeAndATapOnItStartsNoPlayer() {
        val activity = open(201)
        val third = activity.episode(2)
        assertTrue(ScreenDriver.texts(third).toString(), context.getString(R.string.details_coming_soon) in ScreenDriver.texts(third))
        ScreenDriver.tap(third)
        ScreenDriver.settleUntil(activity.window.decorView) { "این قسمت به زودی برای پخش قرار می گیرد" in ScreenDriver.texts(activity.window.decorView) }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theAllEpisodesScreensFirstSeasonTabListsTheFirstSeason() {
        ScreenDriver.resumeCompose()
        val activity = open(201)
        activity.firstEpisode()
        val root = activity.window.decorView
        ScreenDriver.tap(activity.findViewById(R.id.btn_all_episodes)!!)
        ScreenDriver.settleUntil(root) { "فصل 1" in ScreenDriver.texts(root) }
        ScreenDriver.scrollTo(root, 10)
        // the last of the first season's 11 episodes; the second season has 2
        assertTrue(ScreenDriver.texts(root).toString(), "قسمت یازدهم" in ScreenDriver.texts(root))
    }
}

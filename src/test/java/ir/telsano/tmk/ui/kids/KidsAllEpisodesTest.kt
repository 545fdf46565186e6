/*
 * Drives KidsSection, a KidsActivity signed in on the stub, by tapping texts found through Compose
 * semantics. One test opens a series' all-episodes screen and checks that tapping an episode
 * starts PlayerActivity with that episode's id. The other seeds series 202 as bookmarked, opens a
 * similar series from it, and checks that the bookmark tap adds 203 on the server. The screen
 * qualifier fixes the display the layout is measured against.
 */
package ir.telsano.tmk.ui.kids

import ir.telsano.tmk.R
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.kids.detail.episodes.KidsAllEpisodesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.BackendStub

/** The kids series screens as one opens another and the all-episodes screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class KidsAllEpisodesTest {
    private lateinit var kids: KidsSection

    @Before
    fun setUp() {
        kids = KidsSection()
    }

    @After
    fun tearDown() = kids.stop()

    @Test
    fun showsTheSeriesTitleAndPlaysAnEpisode() {
        kids.tap("ماجراهای پاندا") // the series' card on the kids home
        kids.tap(kids.activity.getString(R.string.all_episodes)) // shown past the first 10 episodes
        kids.waitUntil { kids.screen() is KidsAllEpisodesFragment && "قسمت ۱" in kids.texts() }
        assertTrue("ماجراهای پاندا" in kids.texts())

        kids.tap("قسمت ۱")
        // nextStartedActivity returns the intent the tap sent without launching it. The id extra
        // falls back to 0 when absent, so 20211 shows it was set.
        val player = shadowOf(kids.activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(20211, player.getIntExtra("PLAYED_MOVIE_ID", 0))
    }

    @Test
    fun aSeriesOpenedFromAnotherIsBookmarkedByItsFirstTap() {
        val bookmark = kids.activity.getString(R.string.bookmark)
        // getOrPut returns the list stored in the stub's store, so the final wait sees the server
        // add 203 to it. Seeding 202 first makes the first series a bookmarked one.
        val bookmarked = BackendStub.store.user("09121234567")!!.favorites.getOrPut("series") { mutableListOf() }
        bookmarked += 202
        kids.tap("ماجراهای پاندا")

        kids.tap("خرس کوچولو") // among its similar titles
        kids.waitUntil { "خرسی کوچک در جنگل دوست پیدا می کند." in kids.texts() }
        kids.tap(bookmark)
        kids.waitUntil { 203 in bookmarked }
    }
}

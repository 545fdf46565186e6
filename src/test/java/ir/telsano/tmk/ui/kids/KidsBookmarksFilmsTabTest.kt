/*
 * Switches the kids bottom navigation to the bookmarks tab and reads its film list through the
 * BookMarkViewModel the fragment owns. Bookmarks are added and removed straight through the API
 * while the home tab shows. The bookmarks tab is then reopened to check that the list follows the
 * server. Waits also require the end of the list, so no later page changes what is read.
 */
package ir.telsano.tmk.ui.kids

import androidx.lifecycle.ViewModelProvider
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.AccountBackend
import ir.telsano.tmk.ui.kids.bookmarks.BookMarkFragment
import ir.telsano.tmk.ui.kids.bookmarks.BookMarkViewModel
import ir.telsano.tmk.utils.network.await
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The kids bookmarks' films tab, alone in its class (Compose, see NOTES). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class KidsBookmarksFilmsTabTest {
    private lateinit var kids: KidsSection

    @Before
    fun setUp() {
        kids = KidsSection()
    }

    @After
    fun tearDown() = kids.stop()

    @Test
    fun aTitleBookmarkedAfterTheFilmsTabWasShownEmptyIsListedThereUntilTakenBack() {
        val tabs = kids.activity.binding.navView
        tabs.selectedItemId = R.id.nav_kid_bookmark
        kids.waitUntil { kids.screen() is BookMarkFragment && kids.activity.getString(R.string.film) in kids.texts() }
        // ViewModelProvider on the same fragment returns the instance the screen uses, so its
        // loading and end flags describe what is on screen.
        val bookmarks = ViewModelProvider(kids.screen()!!)[BookMarkViewModel::class.java]
        // Letting the empty first load finish sets up the case under test: a films tab already
        // shown empty.
        kids.waitUntil { !bookmarks.isLoading.value && bookmarks.endReached }

        tabs.selectedItemId = R.id.nav_kid_home
        // onMain runs the suspending await on the main thread. Films are bookmarked under the
        // "movies" type.
        AccountBackend.onMain { kids.backend.api.addFavorite(104, "movies").await() }
        tabs.selectedItemId = R.id.nav_kid_bookmark
        kids.waitUntil { kids.screen() is BookMarkFragment && "همسایه من توتورو" in kids.texts() }

        // taken back, the tab's last title goes
        tabs.selectedItemId = R.id.nav_kid_home
        AccountBackend.onMain { kids.backend.api.removeFavorite(104, "movies").await() }
        tabs.selectedItemId = R.id.nav_kid_bookmark
        kids.waitUntil { kids.screen() is BookMarkFragment && "همسایه من توتورو" !in kids.texts() && bookmarks.endReached }
    }
}

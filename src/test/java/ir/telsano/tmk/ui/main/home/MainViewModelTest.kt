/*
 * Checks MainViewModel's home page index, bookmarks and watch history against the stub backend.
 * Each test gets its own MainTabsBackend, which tearDown stops. Each test starts a load and uses
 * waitFor to idle the main looper until its LiveData or state changes. Tests that need a user call
 * backend.login first, which stores the token in the same prefs that ProfileRepository reads.
 */
package ir.telsano.tmk.ui.main.home

import ir.telsano.tmk.ui.main.MainTabsBackend
import ir.telsano.tmk.ui.main.MainTabsBackend.Companion.waitFor
import ir.telsano.tmk.utils.network.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.MainRepository
import repository.ProfileRepository

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val backend = MainTabsBackend()
    private val viewModel = MainViewModel(MainRepository(backend.api), ProfileRepository(backend.api, backend.prefs))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun homePageRowsLoadAndTheIndexIsNoLongerEmpty() {
        // Before any load the index counts as empty.
        assertTrue(viewModel.isPageIndexEmpty())

        viewModel.getPageIndex(1)
        waitFor { viewModel.getPageIndexLiveData().value != null }

        val rows = (viewModel.getPageIndexLiveData().value as ApiResult.Ok).body.data!!.data!!
        assertTrue(rows.any { it.type == "category" && !it.data?.items.isNullOrEmpty() })
        assertFalse(viewModel.isPageIndexEmpty())
    }

    @Test
    fun anUnknownPageLeavesTheIndexEmpty() {
        // The stub has no page 999, yet an answer still arrives; it must leave isPageIndexEmpty
        // true.
        viewModel.getPageIndex(999)
        waitFor { viewModel.getPageIndexLiveData().value != null }

        assertTrue(viewModel.isPageIndexEmpty())
    }

    @Test
    fun bookmarksOfTheSignedInUserArrive() {
        backend.login()
        // hasProfile turns true right after login, with no load, because it reads the prefs the
        // login just wrote.
        assertTrue(viewModel.hasProfile())

        viewModel.getBookMarkList("movies", 1, 10)
        waitFor { viewModel.getBookmarks().value != null }

        assertTrue(viewModel.getBookmarks().value is ApiResult.Ok)
    }

    @Test
    fun watchHistoryPagesAppendAndStopWhenAPageIsEmpty() {
        backend.login()

        viewModel.loadNextWatchedHistoryItems()
        // The wait ends once a load has finished and the page counter has moved past 1. endReached
        // must then be true exactly when no item came back.
        waitFor { !viewModel.watchedHistoryState.isLoading && viewModel.watchedHistoryState.page > 1 }

        assertNull(viewModel.watchedHistoryState.error)
        assertEquals(viewModel.watchedHistoryState.items.isEmpty(), viewModel.watchedHistoryState.endReached)
    }
}

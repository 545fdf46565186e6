/*
 * Checks SearchViewModel's searches and its filter bookkeeping against the stub search endpoint,
 * which MainTabsBackend serves from the same base address as the API. Searches answer
 * asynchronously and are read through results or an explicit waitFor on searchResult. The filter
 * and year setters are checked right after the call, with no wait.
 */
package ir.telsano.tmk.ui.main.search

import app.model.FacetRecords
import app.search.SearchRepository
import ir.telsano.tmk.models.FilterModel
import ir.telsano.tmk.models.FilterType.Filters
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.ui.main.MainTabsBackend
import ir.telsano.tmk.ui.main.MainTabsBackend.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ProfileRepository

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private val backend = MainTabsBackend()
    private val viewModel = SearchViewModel(
        SearchRepository(backend.searchApi, backend.prefs),
        ProfileRepository(backend.api, backend.prefs),
    )

    @After
    fun tearDown() = backend.stop()

    /**
     * Waits for the first non-null search state, casts it to Success and maps each hit to its
     * English title, keeping nulls for hits without a source.
     */
    private fun results(): List<String?> {
        waitFor { viewModel.searchResult.value != null }
        val state = viewModel.searchResult.value
        return (state as UiState.Success).data.orEmpty().map { it?.source?.enTitle }
    }

    @Test
    fun aCachingSearchBringsResultsAndTheGenreAndCountryFacets() {
        // With caching on, the answer's genre and country facets and its total count are also kept
        // in the view model.
        viewModel.search(shouldCache = true)

        assertTrue(results().isNotEmpty())
        assertTrue(viewModel.genres.isNotEmpty() && viewModel.countries.isNotEmpty())
        assertTrue(viewModel.totalResults.value!! > 0)
    }

    @Test
    fun seriesOnlySearchReturnsSeries() {
        // searchType is set before search so the request asks for series only; every hit must then
        // have isSeries equal to 1.
        viewModel.searchType = "series"
        viewModel.search("")

        waitFor { viewModel.searchResult.value != null }
        val found = (viewModel.searchResult.value as UiState.Success).data.orEmpty()
        assertTrue(found.isNotEmpty() && found.all { it?.source?.isSeries == 1 })
    }

    @Test
    fun appliedFiltersListEndsWithRemoveAllAndClearingEmptiesIt() {
        assertEquals(0, viewModel.selectedFilters.size)

        // One genre plus the doubled flag gives two chips, and a RemoveAll chip is appended last.
        // The list is therefore Genre, DOUBLED, RemoveAll, and filterChange reports 3.
        viewModel.isDoubled = true
        viewModel.applyFilters(listOf(FacetRecords(name = "1", label = "درام")), emptyList())

        val chips = viewModel.selectedFilters
        assertEquals(listOf(Filters.Genre, Filters.DOUBLED, Filters.RemoveAll), chips.map { it.type })
        assertEquals(3, viewModel.filterChange.value)

        // Clearing empties the chips entirely, RemoveAll included.
        viewModel.clearFilters(false)
        assertEquals(0, viewModel.selectedFilters.size)
    }

    @Test
    fun yearBoundsGoToTheirOwnSlots() {
        // Each bound goes to the slot for its type regardless of call order, so MaxYear set first
        // still lands in maxYear.
        viewModel.setYearFilter(FilterModel("2020", Filters.MaxYear))
        viewModel.setYearFilter(FilterModel("2000", Filters.MinYear))

        assertEquals("2020", viewModel.maxYear?.name)
        assertEquals("2000", viewModel.minYear?.name)
    }
}

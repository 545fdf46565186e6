/*
 * Checks FilterViewModel over a ProfileRepository on MainTabsBackend: the sort options it builds,
 * how reset treats temporary genre picks, and where year filters land. The backend is stopped
 * after each test.
 */
package ir.telsano.tmk.ui.filter

import androidx.test.core.app.ApplicationProvider
import app.model.FacetRecords
import ir.telsano.tmk.models.FilterModel
import ir.telsano.tmk.models.FilterType
import ir.telsano.tmk.ui.main.MainTabsBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ProfileRepository

@RunWith(RobolectricTestRunner::class)
class FilterViewModelTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own backend and view model from
     * these initialisers.
     */
    private val backend = MainTabsBackend()
    private val viewModel = FilterViewModel(ProfileRepository(backend.api, backend.prefs))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theSortSheetOffersFiveSortsStartingWithTheDefault() {
        val sorts = viewModel.createSortFilters(ApplicationProvider.getApplicationContext())

        assertEquals(5, sorts.size)
        assertEquals(FilterType.Sorts.SortDefault, sorts.first().type)
    }

    @Test
    fun resettingDeselectsButKeepsTheFacets() {
        // One of two facets starts selected. After reset both facets remain and neither is
        // selected.
        viewModel.tempGenres = mutableListOf(FacetRecords("1", "درام", selected = true), FacetRecords("2", "کمدی"))

        viewModel.resetTempSelections()

        assertEquals(2, viewModel.tempGenres.size)
        assertFalse(viewModel.tempGenres.any { it.selected == true })
    }

    @Test
    fun theYearBarStoresMaxAndMinSeparately() {
        // Two setFilter calls with different year types must land in separate fields. If they
        // shared one slot, only 2022 would be left.
        viewModel.setFilter(FilterModel("2010", FilterType.Filters.MinYear))
        viewModel.setFilter(FilterModel("2022", FilterType.Filters.MaxYear))

        assertEquals("2010", viewModel.minYear?.name)
        assertEquals("2022", viewModel.maxYear?.name)
    }
}

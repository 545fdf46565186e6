/*
 * Holds the filter screen's pending choices: genre and country facets, a sort option and a minimum
 * and maximum year. It also exposes the user-settings stream from the profile repository.
 * resetTempSelections unmarks facets but keeps the lists, while clearTempSelections empties both
 * lists. createSortFilters builds five sort options with localized names.
 */
package ir.telsano.tmk.ui.filter

import android.content.Context
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.FilterModel
import ir.telsano.tmk.models.FilterType
import app.model.FacetRecords
import repository.ProfileRepository

class FilterViewModel(private val profileRepository: ProfileRepository) : ErrorViewModel() {
    var tempGenres: MutableList<FacetRecords> = mutableListOf()
    var tempCountries: MutableList<FacetRecords> = mutableListOf()
    var tempSortType: FilterModel? = null
    var minYear: FilterModel? = null
    var maxYear: FilterModel? = null

    /**
     * Each access calls getUserSettings again; the result is not cached.
     */
    val profileFlow get() = profileRepository.getUserSettings()

    fun resetTempSelections() {
        tempGenres.forEach {
            // selected is nullable; only true values are reset, and null entries stay null.
            if (it.selected == true) {
                it.selected = false
            }
        }

        tempCountries.forEach {
            if (it.selected == true) {
                it.selected = false
            }
        }
    }

    fun clearTempSelections() {
        tempGenres.clear()
        tempCountries.clear()
    }

    /**
     * A new list is built on every call, so marks made on an earlier list are not carried over.
     */
    fun createSortFilters(context: Context) = mutableListOf<FilterModel>().apply {
        add(
            FilterModel(
                name = context.getString(R.string.sort_by_default),
                type = FilterType.Sorts.SortDefault
            )
        )
        add(
            FilterModel(
                name = context.getString(R.string.sort_by_imdb_acs),
                type = FilterType.Sorts.SortImdbACS
            )
        )
        add(
            FilterModel(
                name = context.getString(R.string.sort_by_imdb_desc),
                type = FilterType.Sorts.SortImdbDESC
            )
        )
        add(
            FilterModel(
                name = context.getString(R.string.sort_by_date_asc),
                type = FilterType.Sorts.SortPublishACS
            )
        )
        add(
            FilterModel(
                name = context.getString(R.string.sort_by_date_desc),
                type = FilterType.Sorts.SortPublishDESC
            )
        )
    }

    fun setFilter(filter: FilterModel) {
        // Any type other than MaxYear is stored as minYear, including types that are not year
        // filters.
        if (filter.type == FilterType.Filters.MaxYear) maxYear = filter else minYear = filter
    }
}

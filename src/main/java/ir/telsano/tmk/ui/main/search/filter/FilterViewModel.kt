/*
 * Holds the search filter's pending choices while the user edits them: sort type, country and
 * genre options, and minimum and maximum year. It also exposes the repository's current profile.
 * All fields are public and mutable, so callers read and change them directly. Year selections go
 * to one of the two bounds based on their type.
 */
package ir.telsano.tmk.ui.main.search.filter

import android.content.Context
import bh.FilterItem
import bh.FilterTypes
import ch.FilterOption
import ch.Profile
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import ir.telsano.tmk.R
import vh.ProfileRepository

class FilterViewModel(private val profileRepository:ProfileRepository) : BaseViewModel() {

    /**
     * Properties
     */
    val profile: Profile
        get() = profileRepository.profile

    // Sort Values
    var tempSortType: FilterItem? = null

    // Country Values
    var tempCountries: MutableList<FilterOption> = mutableListOf()

    // Genre Values
    var tempGenres: MutableList<FilterOption> = mutableListOf()

    // Year Values
    var minYear: FilterItem? = null
    var maxYear: FilterItem? = null

    /**
     * Country And Genre
     */
    fun clearTempSelections() {
        // This empties the lists themselves, while clearGenreAndCountryChecks keeps the options
        // and only unchecks them.
        tempCountries.clear()
        tempGenres.clear()
    }

    /**
     * Build Sort Items
     */
    fun buildSortFilters(context: Context): List<FilterItem> {
        // Each call builds a new list in a fixed order, Default first, with labels looked up
        // through the given context.
        return mutableListOf<FilterItem>().apply {
            add(FilterItem(context.getString(R.string.sort_by_default), FilterTypes.Sort.Default))
            add(FilterItem(context.getString(R.string.sort_by_imdb_acs), FilterTypes.Sort.ImdbAsc))
            add(FilterItem(context.getString(R.string.sort_by_imdb_desc), FilterTypes.Sort.ImdbDesc))
            add(FilterItem(context.getString(R.string.sort_by_date_asc), FilterTypes.Sort.DateAsc))
            add(FilterItem(context.getString(R.string.sort_by_date_desc), FilterTypes.Sort.DateDesc))
        }
    }

    fun clearGenreAndCountryChecks() {
        // selected is nullable; only entries that are true are set to false, and null entries stay
        // null.
        tempGenres.forEach { if (it.selected == true) it.selected = false }
        tempCountries.forEach { if (it.selected == true) it.selected = false }
    }

    fun setYearFilter(filter: FilterItem) {
        // Any type other than Year.Max is stored as minYear, including types that are not year
        // types.
        if (filter.type == FilterTypes.Year.Max) {
            maxYear = filter
        } else {
            minYear = filter
        }
    }
}

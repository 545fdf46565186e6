/*
 * Holds the search screen's filter selection, turns it into repository search requests and
 * publishes the outcome through LiveData. Filters live in two private lists plus the year, sort
 * and two boolean flags. applyFilters, the toggle methods and setYearFilter change them, and
 * search reads them all into requestSearchIa. The countries and genres facet lists are filled from
 * the repository only on a cached search or when stored sort options are reused.
 * refreshCheckedState syncs their selected flags to the lists after each successful search, and
 * searchOnClick needs the queryId from the last successful response.
 */
package ir.telsano.tmk.ui.main.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.FacetRecords
import app.model.SearchResults
import app.model.VpnStatus
import app.search.SearchRepository
import app.utils.SingleEventLiveData
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.models.FilterModel
import ir.telsano.tmk.models.FilterType.Filters
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import repository.ProfileRepository

class SearchViewModel(private val searchRepository: SearchRepository, private val profileRepository: ProfileRepository) : ErrorViewModel() {

    /**
     * Set from each successful search response; searchOnClick sends nothing while it is null.
     */
    private var queryId: String? = null
    private val selectedGenresFilter = ArrayList<FilterModel>()
    private val selectedCountriesFilter = ArrayList<FilterModel>()
    /**
     * isDoubled and isFaSubtitle feed both the chips in selectedFilters and the single
     * activeFilter sent with a search.
     */
    var isDoubled = false
    var isFaSubtitle = false
    var sortType: FilterModel? = null
    var maxYear: FilterModel? = null
        private set
    var minYear: FilterModel? = null
        private set
    /**
     * Passed unchanged to requestSearchIa as the search type.
     */
    var searchType = ""
    val countries = ArrayList<FacetRecords>()
    val genres = ArrayList<FacetRecords>()
    private val _searchResult = SingleEventLiveData<UiState<List<SearchResults?>?>>()
    private val _totalResults = MutableLiveData<Int>()
    private val _filterChange = SingleEventLiveData<Int>()
    /**
     * Nothing in this class adds to it; when it is non-empty, loadInitialResults republishes it
     * instead of fetching.
     */
    val savedResult = ArrayList<SearchResults?>()

    val filterChange: LiveData<Int>
        get() = _filterChange

    val searchResult: LiveData<UiState<List<SearchResults?>?>>
        get() = _searchResult
    val totalResults: LiveData<Int>
        get() = _totalResults
    val profile: VpnStatus?
        get() = profileRepository.getUserSettings()

    /**
     * Builds the chip list in a fixed order: genres, countries, max year, min year, sort, then
     * flag chips. For example, one genre with isDoubled set gives three entries: the genre,
     * DOUBLED and the trailing RemoveAll chip. With nothing selected the list is empty and no
     * RemoveAll chip is added.
     */
    val selectedFilters: List<FilterModel>
        get() {
            val list = ArrayList<FilterModel>()
            list.addAll(selectedGenresFilter)
            list.addAll(selectedCountriesFilter)
            maxYear?.let { list.add(it) }
            minYear?.let { list.add(it) }
            sortType?.let { list.add(it) }
            if (isDoubled) {
                list.add(FilterModel("", Filters.DOUBLED))
            }
            if (isFaSubtitle) {
                list.add(FilterModel("", Filters.FaSubtitle))
            }
            if (list.isNotEmpty()) {
                list.add(FilterModel("حذف همه", Filters.RemoveAll))
            }
            return list
        }

    /**
     * Only one flag can be sent. With both isDoubled and isFaSubtitle set, or with neither, this
     * is null, so no flag reaches the request.
     */
    private val activeFilter: Filters?
        get() = when {
            isDoubled && !isFaSubtitle -> {
                Filters.DOUBLED
            }
            !isDoubled && isFaSubtitle -> {
                Filters.FaSubtitle
            }
            else -> {
                null
            }
        }

    private val isSavedResultEmpty: Boolean
        get() = savedResult.isEmpty()

    /**
     * Launches in viewModelScope and returns the Job. Results are published only for Ok with
     * statusType SUCCESS, Error with a message, or Exception. A null result or any other status
     * leaves the LiveData unchanged.
     */
    fun search(search: String? = "", index: Int? = 0, isVpnDetected: Boolean? = null, shouldCache: Boolean = false) =
        viewModelScope.launch {
            // When a VPN is detected, the fixed country filter is added once. The none check keeps
            // repeated searches from duplicating it, and it stays selected until the filters are
            // cleared or replaced.
            if (isVpnDetected == true) {
                if (selectedCountriesFilter.none { it.name == "ایران" && it.type == Filters.Country }) {
                    selectedCountriesFilter.add(FilterModel("ایران", Filters.Country))
                }
            }
            // minYear and maxYear are sent by name only, while sortType and activeFilter are
            // passed as objects.
            val result = searchRepository.requestSearchIa(
                search,
                index,
                searchType,
                selectedGenresFilter,
                selectedCountriesFilter,
                minYear?.name,
                maxYear?.name,
                activeFilter,
                sortType,
                shouldCache
            ).value
            result?.let {
                when (it) {
                    is ApiResult.Ok -> {
                        // Facet lists are appended to, not replaced, on each cached search.
                        if (shouldCache) {
                            countries.addAll(searchRepository.getFilterItems().orEmpty())
                            genres.addAll(searchRepository.getFilterGroups().orEmpty())
                        }
                        if (it.body.statusType == "SUCCESS") {
                            val entity = it.body.entity
                            queryId = entity?.queryId
                            // Runs before results are published, so facets are already flagged to
                            // match the current selection when observers receive the list.
                            refreshCheckedState()
                            entity?.results?.let { list ->
                                _searchResult.value = UiState.Success(list)
                            }
                            entity?.totalHits?.let { totalHit ->
                                _totalResults.value = totalHit
                            }
                        }
                    }
                    is ApiResult.Error -> {
                        // An error without a message publishes nothing.
                        it.bodyError.message?.let { msg ->
                            _searchResult.value = UiState.Error(it.response.code, msg)
                        }
                    }
                    is ApiResult.Exception -> {
                        _searchResult.value = UiState.Exception(it.exception)
                    }
                }
            }
        }

    /**
     * Chooses among three sources: saved results if there are any, otherwise stored sort options
     * when non-empty (also loading facets from the repository), otherwise a cached search. Both a
     * null and an empty options list fall through to search(shouldCache = true).
     */
    fun loadInitialResults() {
        if (isSavedResultEmpty) {
            searchRepository.getSortOptions()?.let {
                if (it.isNotEmpty()) {
                    _searchResult.value = UiState.Success(it)
                    countries.addAll(searchRepository.getFilterItems().orEmpty())
                    genres.addAll(searchRepository.getFilterGroups().orEmpty())
                } else {
                    search(shouldCache = true)
                }
            } ?: search(shouldCache = true)
        } else {
            _searchResult.value = UiState.Success(savedResult)
        }
    }

    /**
     * Resets every filter and facet flag. The filterChange event fires with 0 only when
     * shouldFetch is true; a null shouldFetch counts as false.
     */
    fun clearFilters(shouldFetch: Boolean? = false) {
        minYear = null
        maxYear = null
        isDoubled = false
        isFaSubtitle = false
        sortType = null
        selectedGenresFilter.clear()
        selectedCountriesFilter.clear()
        for (x in genres) {
            if (x.selected == true) x.selected = false
        }
        for (x in countries) {
            if (x.selected == true) x.selected = false
        }
        if (shouldFetch == true) _filterChange.value = 0
    }

    /**
     * Any type other than MaxYear clears minYear.
     */
    fun removeYearFilter(filter: FilterModel) {
        if (filter.type == Filters.MaxYear) {
            maxYear = null
        } else {
            minYear = null
        }
    }

    fun refreshCheckedState() {
        for (x in countries) {
            x.selected = false
            // A facet is marked when any selection's name equals its label. All facets are cleared
            // first.
            for (selected in selectedCountriesFilter) {
                if (x.label == selected.name) {
                    x.selected = true
                }
            }
        }
        for (x in genres) {
            x.selected = false
            for (selected in selectedGenresFilter) {
                if (x.label == selected.name) {
                    x.selected = true
                }
            }
        }
    }

    /**
     * Rebuilds both lists from the chosen facets, skipping facets whose label is null. It then
     * emits the total chip count, which includes year, sort, flag and RemoveAll entries. For
     * example, two genres and no other filter emit 3.
     */
    fun applyFilters(selectedGenres: List<FacetRecords>, selectedCountries: List<FacetRecords>) {
        selectedCountriesFilter.clear()
        selectedGenresFilter.clear()
        for (x in selectedGenres) {
            x.label?.let { selectedGenresFilter.add(FilterModel(it, Filters.Genre)) }
        }
        for (x in selectedCountries) {
            x.label?.let { selectedCountriesFilter.add(FilterModel(it, Filters.Country)) }
        }
        _filterChange.value = selectedFilters.size
    }

    /**
     * A null filter, or any type other than MaxYear, goes to minYear, so passing null clears the
     * minimum year.
     */
    fun setYearFilter(filter: FilterModel?) {
        if (filter?.type == Filters.MaxYear) {
            maxYear = filter
        } else {
            minYear = filter
        }
    }

    /**
     * contains and remove rely on FilterModel equality. Afterwards only the first facet whose
     * label matches and is selected is unchecked, whether the filter was added or removed.
     */
    fun toggleCountryFilter(title: FilterModel) {
        if (selectedCountriesFilter.contains(title)) {
            selectedCountriesFilter.remove(title)
        } else {
            selectedCountriesFilter.add(title)
        }
        val country = countries.firstOrNull { (it.label == title.name) && (it.selected == true) }
        country?.selected = false
    }

    fun toggleGenreFilter(title: FilterModel) {
        if (selectedGenresFilter.contains(title)) {
            selectedGenresFilter.remove(title)
        } else {
            selectedGenresFilter.add(title)
        }
        val genre = genres.firstOrNull { (it.label == title.name) && (it.selected == true) }
        genre?.selected = false
    }

    /**
     * Reports a click only when position, id and queryId are all non-null.
     */
    fun searchOnClick(position: Int?, id: String?) = viewModelScope.launch {
        if (position != null && id != null) {
            queryId?.let { searchRepository.searchOnClick(id, it, position) }
        }
    }

    /**
     * Clears the repository's stored filters; the view model's own selection is left untouched.
     */
    fun clearCache() {
        searchRepository.clearFilters()
    }
}

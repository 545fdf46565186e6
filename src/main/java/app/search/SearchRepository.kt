/*
 * Runs searches and click reports against the search API and exposes facet data held in
 * FacetStore. Each request method builds its query strings with the builder functions and adds the
 * saved user id. It awaits the call off the main thread, then posts the result to a new LiveData
 * on the main thread. The LiveData is returned only after that post, so callers receive it already
 * holding the result. Successful searches can also be stored in FacetStore, which the getters read
 * and clearFilters resets.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import app.model.FacetRecords
import app.model.SearchResults
import app.model.SearchiaResponse
import app.prefs.PreferenceStore
import app.remote.api.SearchApi
import app.store.FacetStore
import ir.telsano.tmk.models.FilterModel
import ir.telsano.tmk.models.FilterType
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchRepository(
private val searchService: SearchApi,
private val preferencesHelper: PreferenceStore
) {

    // Called to get search result
    suspend fun requestSearchIa(
        query: String? = "",
        page: Int? = 0,
        type: String? = null,
        genres: List<FilterModel>? = null,
        countries: List<FilterModel>? = null,
        minYear: String? = null,
        maxYear: String? = null,
        filterType: FilterType? = null,
        sortModel: FilterModel? = null,
        cacheResults: Boolean? = false,
        isKid: Boolean? = null
    ): MutableLiveData<ApiResult<SearchiaResponse>> {

        val searchLiveData = MutableLiveData<ApiResult<SearchiaResponse>>()

        withContext(Dispatchers.Default) {
            val sort = buildSortQuery(sortModel)

            val filter = buildFilterQuery(
                type,
                minYear,
                maxYear,
                filterType,
                isKid
            )

            val customFilters = buildGenreCountryQuery(genres, countries)

            val savedId = readSavedId()

            searchService.searchMovies(
                filterQuery = filter,
                filterCustom = customFilters,
                sort = sort,
                query = query,
                pageNumber = page,
                customID = savedId,
                client = "android-mobile"
            ).await().let {
                // LiveData.value must be set on the main thread, hence the switch back to Main.
                withContext(Dispatchers.Main) {
                    searchLiveData.value = it
                    // Caching needs all three: an Ok result, statusType "SUCCESS", and
                    // cacheResults true; a null cacheResults counts as false.
                    if (it is ApiResult.Ok && it.body.statusType == "SUCCESS") {
                        if (cacheResults == true) {
                            FacetStore.setSearchResponse(it.body)
                        }
                    }
                }
            }
        }
        return searchLiveData
    }


    // Called to inform the search service that a click has happened
    suspend fun searchOnClick(documentId: String?, source: String?, position: Int): MutableLiveData<ApiResult<Unit>> {
        val clickLiveData = MutableLiveData<ApiResult<Unit>>()

        withContext(Dispatchers.Default) {

            val savedId = readSavedId()

            // Reports the click with the same user id rule as the search.
            searchService.clickSearchResult(documentId, source, position, savedId).await().let {
                withContext(Dispatchers.Main) {
                    clickLiveData.value = it
                }
            }
        }
        return clickLiveData
    }

    /**
     * Reads FacetStore.countryFacets; getFilterGroups below reads the genre facets.
     */
    fun getFilterItems(): List<FacetRecords>? {
        return FacetStore.countryFacets
    }

    fun getFilterGroups(): List<FacetRecords>? {
        return FacetStore.genreFacets
    }

    fun getSortOptions(): List<SearchResults>? {
        return FacetStore.searchItems
    }

    /**
     * Resets the selections kept in FacetStore.
     */
    fun clearFilters() {
        FacetStore.clearSelections()
    }

    // Called to read current customer Id
    private fun readSavedId(): Long? {
        // User ids of zero or below are sent as a null customID.
        if (preferencesHelper.getUserId() > 0L) {
            return preferencesHelper.getUserId()
        }
        return null
    }
}

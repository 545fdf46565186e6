/*
 * Keeps the latest search response and copies its country and genre facet groups into two internal
 * lists, which callers read as views of at most 21 and 24 entries. setSearchResponse is the entry
 * point, and clearSelections resets the selected flags in place on the stored records.
 */
package app.store

import app.model.FacetRecords
import app.model.Facets
import app.model.SearchResults
import app.model.SearchiaResponse

object FacetStore {
    // Internal state (mutable)
    private val countryFacetItems = mutableListOf<FacetRecords>()
    private val genreFacetItems = mutableListOf<FacetRecords>()
    private var searchResponse: SearchiaResponse? = null

    // Public read-only views, capped to a fixed number of entries
    val countryFacets: List<FacetRecords>
        get() = if (countryFacetItems.size > 21) countryFacetItems.subList(0, 21) else countryFacetItems

    /**
     * subList is a view backed by the internal list, not a copy, so later clears show through;
     * with 30 records callers see the first 24.
     */
    val genreFacets: List<FacetRecords>
        get() = if (genreFacetItems.size > 24) genreFacetItems.subList(0, 24) else genreFacetItems

    val searchItems: List<SearchResults>?
        get() = searchResponse?.entity?.results

    // Apply data changes
    private fun setCountryFacets(list: List<FacetRecords>?) {
        countryFacetItems.clear()
        if (list != null) countryFacetItems.addAll(list)
    }

    private fun setGenreFacets(list: List<FacetRecords>?) {
        genreFacetItems.clear()
        if (list != null) genreFacetItems.addAll(list)
    }

    /**
     * Groups with other names are ignored, and a group absent from the response leaves its list
     * unchanged, while one with null records empties it.
     */
    private fun applyFacetGroups(groups: List<Facets>?) {
        groups?.forEach { group ->
            when (group.facetName) {
                "country" -> setCountryFacets(group.facetRecords)
                "genre" -> setGenreFacets(group.facetRecords)
            }
        }
    }

    fun clearSelections() {
        countryFacetItems.forEach { if (it.selected == true) it.selected = false }
        genreFacetItems.forEach { if (it.selected == true) it.selected = false }
    }

    fun setSearchResponse(response: SearchiaResponse) {
        searchResponse = response
        applyFacetGroups(response.entity?.facets)
    }
}

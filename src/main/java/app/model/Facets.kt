/*
 * Groups facet options under one facet name; both the name and the option list may be null.
 */
package app.model

data class Facets(
    val facetName: String? = null,
    val facetRecords: List<FacetRecords>? = null
)

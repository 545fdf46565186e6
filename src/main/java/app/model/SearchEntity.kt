/*
 * Holds a search reply: hit count, results, facets and query id.
 */
package app.model

data class SearchEntity(
    val totalHits: Int? = null,
    val results: List<SearchResults>? = null,
    val facets: List<Facets>? = null,
    val queryId: String? = null
)

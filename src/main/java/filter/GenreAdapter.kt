/*
 * Turns a tap on a genre facet into the listener's onGenreClick with the same position and label.
 */
package filter

import app.model.FacetRecords

/** Genre facets of the filter screen. */
class GenreAdapter(
    records: MutableList<FacetRecords>,
    private val listener: GenreListeners.GenreClickListener,
) : FacetRecordsAdapter(records) {
    override fun onRecordClick(position: Int, title: String) = listener.onGenreClick(position, title)
}

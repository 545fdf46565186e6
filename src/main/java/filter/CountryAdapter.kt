/*
 * Turns a tap on a country facet into the listener's onCountryClick with the same position and
 * label.
 */
package filter

import app.model.FacetRecords

/** Country facets of the filter screen. */
class CountryAdapter(
    records: MutableList<FacetRecords>,
    private val listener: CountryListeners.CountryClickListener,
) : FacetRecordsAdapter(records) {
    override fun onRecordClick(position: Int, title: String) = listener.onCountryClick(position, title)
}

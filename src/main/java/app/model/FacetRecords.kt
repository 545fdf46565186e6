/*
 * Holds one selectable facet option with its count; selected defaults to false but may be null.
 */
package app.model

data class FacetRecords(
    val name: String? = null,
    val label: String? = null,
    val count: Int? = null,
    var selected: Boolean? = false
)

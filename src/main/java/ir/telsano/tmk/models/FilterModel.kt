/*
 * Labels one filter or sort option with its FilterType case.
 */
package ir.telsano.tmk.models

data class FilterModel(
    val name: String,
    val type: FilterType
)

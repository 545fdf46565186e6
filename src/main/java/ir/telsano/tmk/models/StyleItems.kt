/*
 * Optional text, background and border colors held as strings, null by default.
 */
package ir.telsano.tmk.models

data class StyleItems(
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val borderColor: String? = null
)

/*
 * Holds one profile menu entry: drawable icon, title and menu type.
 */
package ir.telsano.tmk.ui.profile

data class AccountCartItem(
    val icon: Int,
    val title: String,
    val type: ProfileMenuType
)

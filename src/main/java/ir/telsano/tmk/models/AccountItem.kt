/*
 * Mutable account entry with optional id, title, integer icon and unread flag.
 */
package ir.telsano.tmk.models

class AccountItem {
    var id: String ? = null
    var title:String = ""
    var icon:Int = 0
    var isUnread = false
}

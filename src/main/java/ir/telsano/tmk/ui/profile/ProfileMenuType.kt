/*
 * Lists the actions a profile menu entry can trigger.
 */
package ir.telsano.tmk.ui.profile

enum class ProfileMenuType {
    Downloads, WatchHistory, MyFilms, LoginTv, Notification, Payment, Settings, Call, Agreement, InviteFriend, Exit
}

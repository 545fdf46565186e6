/*
 * Holds the current authenticated user, null until one is assigned.
 */
package app.store

import app.model.AuthUserResponse

object UserStore {
    var user: AuthUserResponse? = null
}

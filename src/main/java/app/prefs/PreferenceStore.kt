/*
 * Declares the app's stored settings: push and purchase tokens, user identity and auth token, a
 * Glide cache value and the player font position, each with a getter and setter.
 */
package app.prefs

interface PreferenceStore {
    fun getFcmToken(): String?
    fun setFcmToken(fcm: String)
    fun getPurchaseToken(): String?
    fun setPurchaseToken(token: String)
    fun getUserId(): Long
    fun setPhoneNumber(number: String?)
    fun getPhoneNumber(): String?

    fun getAuthToken(): String?
    fun setAuthToken(token:String?)

    fun setUserId(id: Long)

    fun getGlideCached(): Long
    fun setGlideCached(value: Long)

    fun getPlayerFontPosition(): Int
    fun setPlayerFontPosition(value: Int)
}

/*
 * Implements PreferenceStore over one private SharedPreferences file. Each getter reads a key with
 * a fixed default for when it is absent, and each setter writes one key through a fresh editor and
 * commits it at once. Keys and the file name live in the companion object.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class SharedPreferenceStore(context: Context) : PreferenceStore {
    private val sharedPreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    override fun getFcmToken(): String? = sharedPreference.getString(SP_FCM, null)

    override fun setFcmToken(fcm: String) {
        editor.putString(SP_FCM, fcm).commit()
    }

    override fun getPurchaseToken(): String? = sharedPreference.getString(SP_PURCHASE_TOKEN, null)

    override fun setPurchaseToken(token: String) {
        editor.putString(SP_PURCHASE_TOKEN, token).commit()
    }

    /**
     * A new editor is made on each access, so every setter writes and commits only its own single
     * key.
     */
    private val editor: SharedPreferences.Editor
        get() = sharedPreference.edit()

    override fun getPhoneNumber(): String? = sharedPreference.getString(SP_PHONE, null)

    /**
     * A null number removes the SP_PHONE key, since SharedPreferences treats putString with null
     * as remove.
     */
    override fun setPhoneNumber(number: String?) {
        editor.putString(SP_PHONE, number).commit()
    }

    /**
     * Returns -1 when nothing has been stored yet.
     */
    override fun getGlideCached(): Long {
        return sharedPreference.getLong(SP_GLIDE_CACHED, -1L)
    }

    override fun setGlideCached(value: Long) {
        editor.putLong(SP_GLIDE_CACHED, value).commit()
    }

    /**
     * Falls back to position 0 when no position has been saved.
     */
    override fun getPlayerFontPosition(): Int {
        return sharedPreference.getInt(SP_PLAYER_FONT_POSITION, 0)
    }

    override fun setPlayerFontPosition(value: Int) {
        editor.putInt(SP_PLAYER_FONT_POSITION, value).commit()
    }

    /**
     * Yields -1 until setUserId has stored an id.
     */
    override fun getUserId(): Long = sharedPreference.getLong(SP_USER_ID, -1L)

    override fun setUserId(id: Long) {
        editor.putLong(SP_USER_ID, id).commit()
    }

    override fun getAuthToken(): String? = sharedPreference.getString(SP_AUTH_TOKEN, null)

    /**
     * As with the phone number, a null token removes the stored key.
     */
    override fun setAuthToken(token: String?) {
        editor.putString(SP_AUTH_TOKEN, token).commit()
    }

    companion object {
        /**
         * Name of the private preference file that holds every key below.
         */
        const val PREFERENCE_NAME = "TMK_PREFERENCE"
        const val SP_FCM = "FCM_TOKEN"
        const val SP_PHONE = "PHONE_NUMBER"
        const val SP_GLIDE_CACHED = "GLIDE_CACHED"
        const val SP_PURCHASE_TOKEN = "PURCHASE_TOKEN"
        const val SP_PLAYER_FONT_POSITION = "PLAYER_FONT_POSITION"
        const val SP_USER_ID = "USER_ID"
        const val SP_AUTH_TOKEN = "AUTH_TOKEN"
    }
}

package logging

import android.util.Log

/**
 * The app's debug log: one tag for every message.
 */
object Logger {
    private const val TAG = "TMK"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}

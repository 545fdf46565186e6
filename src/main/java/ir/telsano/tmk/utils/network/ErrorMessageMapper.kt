/*
 * Turns a throwable into a user-facing string. Network failures and JSON parse errors map to fixed
 * string resources.
 */
package ir.telsano.tmk.utils.network

import android.content.Context
import com.google.gson.JsonParseException
import ir.telsano.tmk.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import app.utils.AppUtils

class ErrorMessageMapper(private val exception: Throwable, private val context: Context) {

    fun resolveMessage(): String {
        return when (exception) {
            is UnknownHostException, is ConnectException, is SocketTimeoutException -> {
                context.getString(R.string.connection_time_out)
            }

            is JsonParseException -> {
                context.getString(R.string.server_error_not_match)
            }

            else -> {
                // Other exceptions show their message as a toast and return an empty string, so
                // callers get nothing to display. A null message shows no toast.
                exception.message?.let { AppUtils.showToast(context, it) }
                ""
            }
        }
    }
}

/*
 * Reacts to an HTTP error code by showing msg as a toast. A 401 also opens the login screen with
 * the NOT_AUTH value, before the toast is shown.
 */
package ir.telsano.tmk.utils.network

import android.content.Context
import enums.ErrorType
import java.net.HttpURLConnection
import app.utils.AppUtils

class HttpErrorHandler(private val code: Int, private val msg: String, private val context: Context) {

    fun handle() {
        when (code) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                AppUtils.openLogin(context, ErrorType.NOT_AUTH.value)
                AppUtils.showToast(context, msg)
            }
            else -> {
                AppUtils.showToast(context, msg)
            }
        }
    }
}

package utils

import android.content.Context
import app.utils.AppUtils

/** Runs [onConnected] when the device has a network connection, [onDisconnected] otherwise. */
fun checkNetwork(context: Context, onConnected: () -> Unit, onDisconnected: () -> Unit) {
    if (AppUtils.isNetworkConnected(context)) onConnected() else onDisconnected()
}

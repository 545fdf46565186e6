package app.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import ir.telsano.tmk.R

private val MOBILE_NUMBER = Regex("^09\\d{9}$")

/** True for an Iranian mobile number "09xxxxxxxxx"; otherwise tells the user and returns false. */
fun isMobile(context: Context, number: String): Boolean {
    if (MOBILE_NUMBER.matches(number)) return true
    Toast.makeText(context, R.string.invalid_phone_number, Toast.LENGTH_LONG).show()
    return false
}

/** True for a verification code of the six digits the code field takes. */
@Suppress("UNUSED_PARAMETER")
fun isValid(context: Context?, code: String): Boolean =
    code.length == 6 && code.all { it in '0'..'9' }

/**
 * Registers [receiver] for [action] in the way every API level accepts: exported, since the
 * broadcast comes from another app, and, with [permission], only from senders that hold the SMS
 * retriever's send permission.
 */
fun registerReceiverSafely(
    activity: Activity,
    receiver: BroadcastReceiver,
    action: String,
    permission: Boolean
) {
    ContextCompat.registerReceiver(
        activity,
        receiver,
        IntentFilter(action),
        if (permission) SmsRetriever.SEND_PERMISSION else null,
        null,
        ContextCompat.RECEIVER_EXPORTED
    )
}

@JvmName("registerReceiverOn")
fun Activity.registerReceiverSafely(receiver: BroadcastReceiver, action: String, permission: Boolean) =
    registerReceiverSafely(this, receiver, action, permission)

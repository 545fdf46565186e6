package sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS retriever's SMS_RETRIEVED broadcast and hands the listener the verification
 * code of the message (its first run of at least four digits), or tells it that the retriever
 * timed out.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    interface Listener {
        fun onSmsReceived(sms: String?)
        fun onTimeout()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                listener?.onSmsReceived(message?.let { CODE.find(it)?.value })
            }
            CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
        }
    }

    private companion object {
        val CODE = Regex("\\d{4,}")
    }
}

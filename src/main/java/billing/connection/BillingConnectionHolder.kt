/*
 * Keeps a billing client together with a handler that runs on the main thread's looper unless
 * another handler is passed in.
 */
package billing.connection

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient

class BillingConnectionHolder(
    private val billingClient: BillingClient,
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
) {
    private val listeners: MutableSet<Any> = mutableSetOf()
}

/*
 * Consumes a purchase through a BillingService and reports the outcome to the request's callback
 * on the main thread. The caller's block runs against a new ConsumeProductScope before the success
 * or failure handler is read from it, so handlers the block registers receive the result. A
 * RemoteException from the service is reported as a failure instead of being thrown.
 */
package billing

import android.content.Context
import android.os.RemoteException
import callback.ConsumeProductScope
import ir.cafebazaar.poolakey.exception.ConsumeFailedException
import service.BillingService
import thread.Provider

class PurchaseConsumer(
    private val mainThread: Provider<() -> Unit>,
    private val context: Context
) {
    fun consume(billingService: BillingService, request: PurchaseRequest) {
        try {
            val resultCode = billingService.consumePurchase(
                3,
                context.packageName,
                request.purchaseToken
            )

            // A result code of 0 means the purchase was consumed
            val consumed = resultCode
                ?.takeIf { it == 0 }

            // Null covers both a null result code and any non-zero code, so a code of 1 is
            // reported as ConsumeFailedException.
            if (consumed == null) {
                mainThread.post {
                    // The callback fills this scope first, then the failure handler it set is
                    // invoked.
                    ConsumeProductScope().apply {
                        request.callback(this)
                        onConsumeFailed().invoke(ConsumeFailedException())
                    }
                }
                // Returning here keeps the success path below from also posting.
                return
            }

            mainThread.post {
                ConsumeProductScope().apply {
                    request.callback(this)
                    onConsumeSuccess().invoke()
                }
            }
        } catch (consumeFailed: RemoteException) {
            // The caught exception itself is handed to the failure handler.
            mainThread.post {
                ConsumeProductScope().apply {
                    request.callback(this)
                    onConsumeFailed().invoke(consumeFailed)
                }
            }
        }
    }
}

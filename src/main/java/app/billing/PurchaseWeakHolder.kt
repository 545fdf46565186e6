/*
 * Mutable holder pairing an optional payment launcher with an optional result callback.
 */
package app.billing

import payment.PaymentLauncher
import purchase.PaymentResult

data class PurchaseWeakHolder(
    var paymentLauncher: PaymentLauncher? = null,
    var callback: ((PaymentResult) -> Unit)? = null,
)

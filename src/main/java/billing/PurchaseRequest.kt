/*
 * Pairs a purchase token with the block that registers consume handlers.
 */
package billing

import callback.ConsumeProductScope

class PurchaseRequest(
    val purchaseToken: String,
    val callback: ConsumeProductScope.() -> Unit
)

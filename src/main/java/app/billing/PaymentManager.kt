/*
 * Wraps an Android Context and keeps three private string constants, each equal to its own name.
 */
package app.billing

import android.content.Context

class PaymentManager(
    private val context: Context,
) {

    companion object {
        private const val INTENT_V2_SUPPORT = "INTENT_V2_SUPPORT"
        private const val INTENT_V3_SUPPORT = "INTENT_V3_SUPPORT"
        private const val INTENT_RESPONSE_BUY = "BUY_INTENT"
    }
}

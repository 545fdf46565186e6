/*
 * Request body reporting a store purchase: status, store and optional token.
 */
package request.body

import com.google.gson.annotations.SerializedName

data class PurchaseBody(
    private val status: Int,
    private val store: String,
    @SerializedName("purchase_token")
    private val purchaseToken: String? = null,
)

/*
 * Request body holding an optional discount code, sent under key discount_code.
 */
package request.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BuyPackageBody(
    @Expose
    @SerializedName("discount_code")
    private var discountCode: String? = null,
)

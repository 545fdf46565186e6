/*
 * Request body sending a mobile number under JSON key mobile.
 */
package request.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VerifyBody(
    @Expose
    @SerializedName("mobile")
    private val mobile: String? = null,
)

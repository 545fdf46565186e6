/*
 * Request body pairing a mobile number and code with Extra device details, each nullable and
 * defaulting to null.
 */
package request.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthOtpSecondBody(
    @Expose
    @SerializedName("mobile")
    private val mobile: String? = null,
    @Expose
    @SerializedName("extra")
    private val extra: Extra? = null,
    @Expose
    @SerializedName("code")
    private val code: String? = null,
)

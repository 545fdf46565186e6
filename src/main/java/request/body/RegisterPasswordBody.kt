/*
 * Request body for registration with a password: mobile, code, password and Extra device details,
 * each nullable with a null default.
 */
package request.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegisterPasswordBody(
    @Expose
    @SerializedName("mobile")
    private val mobile: String? = null,
    @Expose
    @SerializedName("extra")
    private val extra: Extra? = null,
    @Expose
    @SerializedName("code")
    private val code: String? = null,
    @Expose
    @SerializedName("password")
    private val password: String? = null
)

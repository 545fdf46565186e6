/*
 * Request body for a password login: mobile number, password and Extra device details, all
 * optional.
 */
package request.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginBody(
    @Expose
    @SerializedName("mobile")
    private val mobile: String? = null,
    @Expose
    @SerializedName("extra")
    private val extra: Extra? = null,
    @Expose
    @SerializedName("password")
    private val password: String? = null,
)

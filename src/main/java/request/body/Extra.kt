/*
 * Device details, a device name and an sdk string, nested under key extra by the login, OTP and
 * registration bodies.
 */
package request.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Extra(
    @Expose
    @SerializedName("device_name")
    private val deviceName: String? = null,
    @Expose
    @SerializedName("sdk")
    private val sdk: String? = null,
)

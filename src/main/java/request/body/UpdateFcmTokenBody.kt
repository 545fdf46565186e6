/*
 * Request body sending one optional token string under JSON key token_fcm.
 */
package request.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateFcmTokenBody(
    @Expose
    @SerializedName("token_fcm")
    private var fcmToken: String? = null,
)

/*
 * Request body carrying a replacement password under JSON key new_password.
 */
package request.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdatePasswordBody(
    @Expose
    @SerializedName("new_password")
    private var newPassword: String? = null,
)

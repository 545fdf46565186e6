/*
 * Holds one active session entry parsed by Gson from snake_case JSON keys; each field is nullable
 * and stays null when its key is absent.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActiveSessionUserResponse(
	@SerializedName("created_date") @Expose val createdDate: String? = null,
	@SerializedName("extra") @Expose val extra: Extra? = null,
	@SerializedName("id") @Expose val id: Int? = null,
	@SerializedName("is_you") @Expose val isYou: Boolean? = null,
	@SerializedName("platform") @Expose val platform: Int? = null,
	@SerializedName("user_ip") @Expose val userIp: String? = null,
	var icon: Int? = null
)

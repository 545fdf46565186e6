package app.model

import json.ApiField
import json.SerializedName

/**
 * Every API field may be null; icon has no API key and stays null until assigned.
 */
data class ActiveSessionUserResponse(
	@SerializedName("created_date") @ApiField val createdDate: String? = null,
	@SerializedName("extra") @ApiField val extra: Extra? = null,
	@SerializedName("id") @ApiField val id: Int? = null,
	@SerializedName("is_you") @ApiField val isYou: Boolean? = null,
	@SerializedName("platform") @ApiField val platform: Int? = null,
	@SerializedName("user_ip") @ApiField val userIp: String? = null,
	var icon: Int? = null
)

package app.model

import json.ApiField
import json.SerializedName

/**
 * Only the first four fields carry API keys; the other mutable fields start null, empty or
 * unselected.
 */
data class SubtitleStyle(
	@SerializedName("background-color") @ApiField val backgroundColor: String? = null,
	@SerializedName("border") @ApiField val border: String? = null,
	@SerializedName("color") @ApiField val color: String? = null,
	@SerializedName("id") @ApiField val id: Int? = null,
	var textColor: String? = null,
	var backGroundTextColor: String? = null,
	var borderTextColor: String? = null,
	var name: String = "",
	var selected: Boolean = false
)

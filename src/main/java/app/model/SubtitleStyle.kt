/*
 * Describes one subtitle style: Gson fills the hyphenated and plain colour keys, while the mutable
 * fields hold values assigned after parsing.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * name and selected have non-null defaults, an empty string and false.
 */
data class SubtitleStyle(
	@SerializedName("background-color") @Expose val backgroundColor: String? = null,
	@SerializedName("border") @Expose val border: String? = null,
	@SerializedName("color") @Expose val color: String? = null,
	@SerializedName("id") @Expose val id: Int? = null,
	var textColor: String? = null,
	var backGroundTextColor: String? = null,
	var borderTextColor: String? = null,
	var name: String = "",
	var selected: Boolean = false
)

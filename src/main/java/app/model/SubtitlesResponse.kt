/*
 * Holds the subtitle size and style option lists that Gson reads from subtitle_size and
 * subtitle_style.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * name and selected are mutable fields beyond the JSON keys.
 */
data class SubtitlesResponse(
	@SerializedName("subtitle_size") @Expose val subtitleSize: List<SubtitleSize>? = null,
	@SerializedName("subtitle_style") @Expose val subtitleStyle: List<SubtitleStyle>? = null,
	var name: String = "",
	var selected: Boolean = false
)

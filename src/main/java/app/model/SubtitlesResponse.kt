package app.model

import json.ApiField
import json.SerializedName

/**
 * Both lists may be null; name and selected have no API keys.
 */
data class SubtitlesResponse(
	@SerializedName("subtitle_size") @ApiField val subtitleSize: List<SubtitleSize>? = null,
	@SerializedName("subtitle_style") @ApiField val subtitleStyle: List<SubtitleStyle>? = null,
	var name: String = "",
	var selected: Boolean = false
)

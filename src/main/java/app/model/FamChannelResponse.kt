/*
 * Gson maps the JSON "items" array onto channels, while title keeps its own key.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class FamChannelResponse(
	val title: String? = null,
	@SerializedName("items") var channels: List<FamChannel>? = null,
)

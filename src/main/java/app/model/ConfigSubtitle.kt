package app.model

import gb.Expose
import gb.SerializedName

/**
 * size and style are both kept as strings, not numbers or enums.
 */
data class ConfigSubtitle(
    @field:Expose @field:SerializedName("size") val size: String? = null,
    @field:Expose @field:SerializedName("style") val style: String? = null
)

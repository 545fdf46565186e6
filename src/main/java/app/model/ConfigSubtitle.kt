/*
 * Subtitle display settings from JSON, with size and style kept as raw strings.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConfigSubtitle(
    @field:Expose @field:SerializedName("size") val size: String? = null,
    @field:Expose @field:SerializedName("style") val style: String? = null
)

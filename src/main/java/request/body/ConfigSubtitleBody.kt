/*
 * Request body wrapping a SubtitleConfig, so Gson nests its fields under key config_subtitle.
 */
package request.body

import app.model.SubtitleConfig
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConfigSubtitleBody(
    @Expose
    @SerializedName("config_subtitle")
    private val configSubtitle: SubtitleConfig,
)

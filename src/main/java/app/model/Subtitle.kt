/*
 * Describes one subtitle track whose path and language Gson reads from the JSON keys given. The
 * selected flag has no @Expose and defaults to false.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Subtitle(
    @Expose
    @SerializedName("subtitle_path")
    val subtitlePath: String? = null,

    @Expose
    @SerializedName("language")
    val language: Int? = null,

    var selected: Boolean = false
)

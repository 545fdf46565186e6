/*
 * Gson-mapped subtitle settings in which size and style arrive as raw strings, each null when
 * absent from the JSON.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConfigSubtitles(
        @Expose
        @SerializedName("size")
        val size: String? = null,
        @Expose
        @SerializedName("style")
        val style: String? = null
)

/*
 * Describes one subtitle size option whose id and value Gson reads from JSON. The name and
 * selected fields default to empty and false.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubtitleSize(
    @Expose
    @SerializedName("id")
    val id: Int? = null,

    @Expose
    @SerializedName("value")
    val value: String? = null,

    var name: String = "",

    var selected: Boolean = false
)

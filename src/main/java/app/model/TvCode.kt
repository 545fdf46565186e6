/*
 * Holds a code that Gson reads as text from the JSON key code.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TvCode(
    @Expose
    @SerializedName("code") val code: String? = null,
)

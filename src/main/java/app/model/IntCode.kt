/*
 * Wraps a numeric code that Gson reads from the JSON key code.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IntCode(
    @Expose
    @SerializedName("code")
    val code: Int? = null
)

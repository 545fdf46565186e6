/*
 * Request body carrying a watch position as JSON key last_second.
 */
package request.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddWatchBody(
    @Expose
    @SerializedName("last_second")
    private val lastSecond: Long? = null,
)

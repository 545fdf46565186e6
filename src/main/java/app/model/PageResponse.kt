/*
 * Decodes a paged JSON reply into a mutable FirstData list under data and an Info block under
 * info.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PageResponse(
    @Expose
    @SerializedName("data")
    var data: MutableList<FirstData>? = null,
    @Expose
    @SerializedName("info")
    val info: Info? = null,
) : Serializable

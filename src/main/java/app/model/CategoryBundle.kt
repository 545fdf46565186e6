/*
 * Gson-mapped bundle that pairs a category with its media items and style, plus a local selected
 * flag.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CategoryBundle(
        @Expose
        @SerializedName("category")
        val category: Category? = null,
        @Expose
        @SerializedName("items")
        var items: List<MediaItem>? = null,
        @Expose
        @SerializedName("style")
        val style: Style? = null,
        var selected: Boolean? = null
) : Serializable

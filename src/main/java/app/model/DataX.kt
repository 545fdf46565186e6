package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Holds the same category and items as CategoryBundle, without style or selected, and items cannot be
 * reassigned.
 */
data class DataX(
        @Expose
        @SerializedName("category")
        val category: Category? = null,
        @Expose
        @SerializedName("items")
        val items: List<MediaItem>? = null
)

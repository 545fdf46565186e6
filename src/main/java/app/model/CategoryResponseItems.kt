/*
 * Holds one category entry parsed from JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CategoryResponseItems(
    var id: Int? = null,
    @SerializedName("name_en")
    var englishTitle: String? = null,
    @SerializedName("name_fa")
    var persianTitle: String? = null,
    var icon: String? = null,
    var style: String? = null,
    @SerializedName("image_path")
    var poster: String? = null,
)

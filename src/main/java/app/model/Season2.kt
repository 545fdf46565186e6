package app.model

import com.google.gson.annotations.SerializedName

/**
 * Every field except selected is nullable with a default, so Season2() builds an empty instance.
 */
data class Season2(
    var id: Long? = null,
    var title: String? = null,
    @SerializedName("title_en")
    var titleEn: String? = null,
    @SerializedName("package_type")
    var packageType: Long? = null,
    var price: Long? = null,
    var episodes: List<Episode>? = null,
    var selected: Boolean = false
)

/*
 * Holds one category record read from JSON by Gson, with every field nullable and null by default,
 * so a key missing from the payload leaves that field null.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Category(

    @Expose
    @SerializedName("icon")
    val icon: String? = null,

    @Expose
    @SerializedName("id")
    val id: Int? = null,

    @Expose
    @SerializedName("item_sort")
    val itemSort: String? = null,

    @Expose
    @SerializedName("name_en")
    val nameEn: String? = null,

    @Expose
    @SerializedName("name_fa")
    val nameFa: String? = null,

    @Expose
    @SerializedName("sort_type")
    val sortType: String? = null,

    @Expose
    @SerializedName("style")
    val style: String? = null,

) : Serializable

/*
 * Holds descriptive text read by Gson, with nullable fields defaulting to null; being
 * Serializable, instances can go through Java object serialization.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Info(
    @Expose @SerializedName("description") val description: String? = null,
    @Expose @SerializedName("tags") val tags: String? = null,
    @Expose @SerializedName("title_en") val titleEn: String? = null,
    @Expose @SerializedName("title_fa") val titleFa: String? = null

) : Serializable

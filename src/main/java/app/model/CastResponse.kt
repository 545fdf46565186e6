/*
 * Holds one cast member's details as parsed from JSON by Gson, including the movies and series
 * lists they appear in. Each @SerializedName maps a snake_case JSON key onto a camelCase property.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null. favorite is a Boolean, but isIranian keeps the raw integer the JSON sends.
 */
data class CastResponse(
        @SerializedName("birth_date") @Expose
        val birthDate: Int? = null,
        @SerializedName("brief") @Expose
        val brief: String? = null,
        @SerializedName("brief_en") @Expose
        val briefEn: String? = null,
        @SerializedName("favorite") @Expose
        val favorite: Boolean? = null,
        @SerializedName("fullname_en") @Expose
        val fullnameEn: String? = null,
        @SerializedName("fullname_fa") @Expose
        val fullnameFa: String? = null,
        @SerializedName("id") @Expose
        val id: Int? = null,
        @SerializedName("is_iranian") @Expose
        val isIranian: Int? = null,
        @SerializedName("movies") @Expose
        val movies: List<Movie>? = null,
        @SerializedName("profile_picture") @Expose
        val profilePicture: String? = null,
        @SerializedName("series") @Expose
        val series: List<Series>? = null,
        @SerializedName("tags") @Expose
        val tags: String? = null,
        @SerializedName("visit_count") @Expose
        val visitCount: Int? = null
)

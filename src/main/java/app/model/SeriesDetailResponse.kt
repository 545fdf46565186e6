/*
 * Gson model of a series detail payload, covering titles, ratings, cast, seasons, voices,
 * subtitles, media links and per-user flags. Each property maps to the JSON key in its
 * @SerializedName rather than its Kotlin name, so isComingSoon reads is_upcoming. Every value is
 * nullable with a null default, so a partial or empty object still parses, and callers must
 * null-check each field.
 */
package app.model

import app.media.MediaAgeInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SeriesDetailResponse(
        @Expose
        @SerializedName("age_range")
        val ageRange: Int? = null,

        @Expose
        @SerializedName("blog_link")
        val blogLink: String? = null,

        @Expose
        @SerializedName("casts")
        val casts: List<Cast?>? = null,

        @Expose
        @SerializedName("company")
        val company: String? = null,

        @Expose
        @SerializedName("country")
        val country: String? = null,

        @Expose
        @SerializedName("default_voice")
        val defaultVoice: Int? = null,


        @Expose
        @SerializedName("voices")
        val voices: List<Int?>? = null,

        @Expose
        @SerializedName("subtitles")
        val subtitles: List<Any?>? = null,

        @Expose
        @SerializedName("country_code")
        val countryCode: String? = null,

        @Expose
        @SerializedName("default_origin")
        val defaultOrigin: String? = null,

        @Expose
        @SerializedName("description")
        val description: String? = null,

        @Expose
        @SerializedName("epizod_rank")
        val epizodRank: Int? = null,

        @Expose
        @SerializedName("genres")
        val genres: List<Int?>? = null,

        @Expose
        @SerializedName("id")
        val id: Int? = null,

        @Expose
        @SerializedName("imdb_code")
        val imdbCode: String? = null,

        @Expose
        @SerializedName("imdb_rank")
        val imdbRank: Double? = null,

        @Expose
        @SerializedName("poster_path")
        val posterPath: String? = null,

        @Expose
        @SerializedName("publish_date")
        val publishDate: Int? = null,

        @Expose
        @SerializedName("seasons")
        val seasons: List<Season?>? = null,

        @Expose
        @SerializedName("tags")
        val tags: String? = null,

        @Expose
        @SerializedName("title_en")
        val titleEn: String? = null,

        @Expose
        @SerializedName("title_fa")
        val titleFa: String? = null,

        @Expose
        @SerializedName("visit_count")
        val visitCount: Int? = null,

        @Expose
        @SerializedName("user_rank")
        val userRank: Int? = null,

        @Expose
        @SerializedName("favorite")
        var favorite: Boolean? = null,

        @Expose
        @SerializedName("package_type")
        val packageType: Int? = null,

        @Expose
        @SerializedName("trailer_path")
        val trailerPath: String? = null,

        @SerializedName("is_upcoming")
        val isComingSoon: Boolean? = null,

        @Expose
        @SerializedName("screenshots")
        val screenshots: List<String>? = null,

        @SerializedName("is_exclusive")
        val isExclusive: Int? = null,

        @SerializedName("is_liked")
        val isLiked: Int? = null,

        @SerializedName("age_info")
        val ageInfo: MediaAgeInfo? = null

)

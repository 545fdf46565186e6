/*
 * Holds one media entry as Gson reads it from JSON, with @SerializedName mapping each annotated
 * property to its snake_case key. The last four properties, row, categoryId, movieID and seriesID,
 * carry neither @Expose nor @SerializedName and are vars. A Gson set to read only exposed fields
 * leaves them at null, and they can be set after parsing. Because the class implements
 * Serializable, Java serialization of an instance needs whatever its lists hold to be Serializable
 * too.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property has a default, so MediaItem() builds an empty instance. badge defaults to 0
 * rather than null, so an absent badge key reads as 0. subtitles is List<Any>, so Gson fills it
 * with whatever JSON types arrive, and a number in it comes out as Double.
 */
data class MediaItem(
    @Expose
    @SerializedName("age_range")
    val ageRange: Int? = null,

    @Expose
    @SerializedName("company")
    val company: String? = null,

    @Expose
    @SerializedName("country")
    val country: String? = null,

    @Expose
    @SerializedName("default_voice")
    val defaultVoice: String? = null,

    @Expose
    @SerializedName("description")
    var description: String? = null,

    @Expose
    @SerializedName("epizod_rank")
    val epizodRank: Double? = null,

    @Expose
    @SerializedName("genres")
    val genres: List<Int>? = null,

    @Expose
    @SerializedName("id")
    val id: Int? = null,

    @Expose
    @SerializedName("imdb_rank")
    val imdbRank: Double? = null,

    @Expose
    @SerializedName("is_series")
    val isSeries: Boolean? = null,

    @Expose
    @SerializedName("poster")
    val poster: String? = null,
    @Expose
    @SerializedName("badge")
    val badge: Int? = 0,
    @Expose
    @SerializedName("poster_path")
    val posterPath: String? = null,

    @Expose
    @SerializedName("image_path")
    val imagePath: String? = null,

    @Expose
    @SerializedName("publish_date")
    val publishDate: Int? = null,

    @Expose
    @SerializedName("subtitles")
    val subtitles: List<Any>? = null,

    @Expose
    @SerializedName("title_en")
    val titleEn: String? = null,

    @Expose
    @SerializedName("title_fa")
    var titleFa: String? = null,

    @Expose
    @SerializedName("voices")
    val voices: List<String>? = null,

    @Expose
    @SerializedName("movie_length")
    val movieLength: Int? = null,

    @Expose
    @SerializedName("last_second")
    val lastSecond: Int? = null,

    @Expose
    @SerializedName("url")
    val url: String? = null,

    @Expose
    @SerializedName("has_access")
    val hasAccess: Boolean? = null,

    @Expose
    @SerializedName("is_coming_soon")
    val isComingSoon: Boolean? = null,

    @Expose
    @SerializedName("subtitle_fa")
    val subtitleFa: String? = null,
    var row: Int? = null,
    var categoryId: Int? = null,
    var movieID: Int? = null,
    var seriesID: Int? = null,
) : Serializable

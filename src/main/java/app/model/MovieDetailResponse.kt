/*
 * Holds one movie or episode detail record parsed from JSON by Gson, mapping snake_case keys to
 * camelCase properties through @SerializedName. Almost every property is nullable, so a key
 * missing from the response reads as null rather than failing the parse. Only the @Expose-marked
 * properties take part when the Gson instance is built to require that annotation. In that case
 * selected, downloadPercent, like, isLiked, ageInfo and cinemaDescription are skipped. The mutable
 * properties can be updated after parsing to track local state.
 */
package app.model

import app.media.MediaAgeInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The id and userWatchedLastSecond parameters have no defaults, so Kotlin code must pass both, and
 * the class has no no-argument constructor. Gson therefore allocates instances without running the
 * constructor. This leaves absent fields null, or false for selected, which is the same result the
 * declared defaults would give. Because seasonId and seasonOrder are typed Any?, Gson fills them
 * with whatever JSON type arrives, and a number such as 3 becomes the Double 3.0. Data-class
 * equals and hashCode include the var properties, so changing userFavorite or downloadPercent
 * alters equality.
 */
data class MovieDetailResponse(

    @Expose
    @SerializedName("age_range")
    val ageRange: Int? = null,
    @Expose
    @SerializedName("blog_link")
    val blogLink: String? = null,
    @Expose
    @SerializedName("can_download")
    val canDownload: Boolean? = null,
    @Expose
    @SerializedName("casts")
    val casts: List<Cast>? = null,
    @Expose
    @SerializedName("cinema_expire_hour")
    val cinemaExpireHour: Int? = null,
    @Expose
    @SerializedName("company")
    val company: String? = null,
    @Expose
    @SerializedName("country")
    val country: String? = null,
    @Expose
    @SerializedName("default_origin")
    val defaultOrigin: String? = null,
    @Expose
    @SerializedName("default_voice")
    val defaultVoice: Int? = null,
    @Expose
    @SerializedName("description")
    val description: String? = null,
    @Expose
    @SerializedName("epizod_rank")
    val epizodRank: Int? = null,
    @Expose
    @SerializedName("genres")
    val genres: List<Int>? = null,
    @Expose
    @SerializedName("has_access")
    val hasAccess: Boolean? = null,
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("imdb_code")
    val imdbCode: String? = null,
    @Expose
    @SerializedName("imdb_rank")
    val imdbRank: Double? = null,
    @Expose
    @SerializedName("is_upcoming")
    val isComingSoon: Boolean? = null,
    @Expose
    @SerializedName("is_series")
    val isSeries: Boolean? = null,
    @Expose
    @SerializedName("movie_length")
    val movieLength: Int? = null,
    @Expose
    @SerializedName("package_type")
    val packageType: Int? = null,
    @Expose
    @SerializedName("poster_path")
    val posterPath: String? = null,
    @Expose
    @SerializedName("price")
    val price: Int? = null,
    @Expose
    @SerializedName("price_discount")
    val priceDiscount: Int? = null,
    @Expose
    @SerializedName("publish_date")
    val publishDate: Int? = null,
    @Expose
    @SerializedName("quality")
    val quality: String? = null,
    @Expose
    @SerializedName("screenshots")
    val screenshots: List<String>? = null,
    @Expose
    @SerializedName("season_id")
    val seasonId: Any? = null,
    @Expose
    @SerializedName("season_order")
    val seasonOrder: Any? = null,
    @Expose
    @SerializedName("subtitles")
    val subtitles: List<Int>? = null,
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
    @SerializedName("trailer_path")
    val trailerPath: String? = null,
    @Expose
    @SerializedName("user_favorite")
    var userFavorite: Boolean? = null,
    @Expose
    @SerializedName("user_rank")
    val userRank: Int? = null,
    @Expose
    @SerializedName("user_watched_last_second")
    val userWatchedLastSecond: Long?,
    @Expose
    @SerializedName("visit_count")
    val visitCount: Int? = null,
    @Expose
    @SerializedName("voices")
    val voices: List<Int>? = null,


    var selected: Boolean = false,
    @Expose
    @SerializedName("episode_length")
    val episodeLength: Int? = null,
    @Expose
    @SerializedName("is_watched")
    val isWatched: Int? = null,
    var downloadPercent: Int? = null,

    @SerializedName("is_liked")
    var isLiked: Int? = null,
    var like: Int? = null,

    @SerializedName("age_info")
    val ageInfo: MediaAgeInfo? = null,
    @SerializedName("cinema_discription")
    val cinemaDescription: String? = null
)

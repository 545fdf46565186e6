/*
 * Carries the playback details of one title as Gson reads them: stream path, voices, subtitles,
 * qualities, prices, access flag, the four credit markers and the second the user last reached.
 * configSubtitles is a var, so the subtitle choice can be replaced after parsing while the other
 * fields stay fixed. Unlike MediaItem, the class is not Serializable.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a no-argument constructor exists and absent keys keep their
 * defaults. isShowLogo is a non-null Int that stays 0 when its key is missing. The four credit
 * markers are Strings, so a JSON number reaches them as text, for example 95 becomes "95". That
 * text must be parsed before it is compared with userWatchedLastSecond, a Long. platform,
 * seasonOrder and seriesId are typed Any?, so Gson stores a number there as Double, for example 12
 * becomes 12.0, and a cast to Int fails.
 */
data class MovieInfo(
    @Expose
    @SerializedName("age_range")
    val ageRange: Int? = null,
    @Expose
    @SerializedName("company")
    val company: String? = null,
    @Expose
    @SerializedName("config_subtitles")
    var configSubtitles: SubtitleConfig? = null,
    @Expose
    @SerializedName("country")
    val country: String? = null,
    @Expose
    @SerializedName("default_origin")
    val defaultOrigin: Int? = null,
    @Expose
    @SerializedName("default_voice")
    val defaultVoice: Int? = null,
    @Expose
    @SerializedName("epizod_rank")
    val epizodRank: Double? = null,
    @Expose
    @SerializedName("genres")
    val genres: List<Int>? = null,
    @Expose
    @SerializedName("has_access")
    val hasAccess: Boolean? = null,
    @Expose
    @SerializedName("imdb_code")
    val imdbCode: String? = null,
    @Expose
    @SerializedName("imdb_rank")
    val imdbRank: Double? = null,
    @Expose
    @SerializedName("interval_second")
    val intervalSecond: Int? = null,
    @Expose
    @SerializedName("m3u8_path")
    val m3u8Path: String? = null,
    @Expose
    @SerializedName("movie_id")
    val movieId: Int? = null,
    @Expose
    @SerializedName("movie_length")
    val movieLength: Int? = null,
    @Expose
    @SerializedName("platform")
    val platform: Any? = null,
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
    @SerializedName("qualities")
    val qualities: List<Any?>? = null,
    @Expose
    @SerializedName("season_id")
    val seasonId: Int? = null,
    @Expose
    @SerializedName("season_order")
    val seasonOrder: Any? = null,
    @Expose
    @SerializedName("series_id")
    val seriesId: Any? = null,
    @Expose
    @SerializedName("subtitles")
    val subtitles: List<Subtitle>? = null,
    @Expose
    @SerializedName("title_en")
    val titleEn: String? = null,
    @Expose
    @SerializedName("title_fa")
    val titleFa: String? = null,
    @Expose
    @SerializedName("voices")
    val voices: List<Voices>? = null,
    @Expose
    @SerializedName("package_type")
    val packageType: Int? = null,
    @Expose
    @SerializedName("is_show_logo")
    val isShowLogo: Int = 0,
    @Expose
    @SerializedName("start_skip_credits")
    val startFirstTitration: String? = null,
    @Expose
    @SerializedName("end_skip_credits")
    val endFirstTitration: String? = null,
    @Expose
    @SerializedName("start_movie_credits")
    val startFinalTitration: String? = null,
    @Expose
    @SerializedName("end_movie_credits")
    val endFinalTitration: String? = null,
    @Expose
    @SerializedName("user_watched_last_second")
    val userWatchedLastSecond: Long? = null,
    @Expose
    @SerializedName("advertisement_url")
    val advertisementUrl: String? = null
)

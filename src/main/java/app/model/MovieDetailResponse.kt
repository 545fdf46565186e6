package app.model

import app.media.MediaAgeInfo
import gb.a_2
import gb.c_2

/**
 * Only id and userWatchedLastSecond lack defaults, so every constructor call must pass both, even
 * when userWatchedLastSecond is null. The strings given to c_2 are separate from the property
 * names, so renaming a property such as isComingSoon leaves its "is_upcoming" key as it is.
 * selected, downloadPercent and like carry no annotation. isLiked, ageInfo and cinemaDescription
 * carry c_2 but not a_2. The var fields take part in the generated equals and hashCode, so
 * changing one changes an instance's hash while it is stored in a hash-based collection.
 */
data class MovieDetailResponse(

    @a_2
    @c_2("age_range")
    val ageRange: Int? = null,
    @a_2
    @c_2("blog_link")
    val blogLink: String? = null,
    @a_2
    @c_2("can_download")
    val canDownload: Boolean? = null,
    @a_2
    @c_2("casts")
    val casts: List<Cast>? = null,
    @a_2
    @c_2("cinema_expire_hour")
    val cinemaExpireHour: Int? = null,
    @a_2
    @c_2("company")
    val company: String? = null,
    @a_2
    @c_2("country")
    val country: String? = null,
    @a_2
    @c_2("default_origin")
    val defaultOrigin: String? = null,
    @a_2
    @c_2("default_voice")
    val defaultVoice: Int? = null,
    @a_2
    @c_2("description")
    val description: String? = null,
    @a_2
    @c_2("epizod_rank")
    val epizodRank: Int? = null,
    @a_2
    @c_2("genres")
    val genres: List<Int>? = null,
    @a_2
    @c_2("has_access")
    val hasAccess: Boolean? = null,
    @a_2
    @c_2("id")
    val id: Int,
    @a_2
    @c_2("imdb_code")
    val imdbCode: String? = null,
    @a_2
    @c_2("imdb_rank")
    val imdbRank: Double? = null,
    @a_2
    @c_2("is_upcoming")
    val isComingSoon: Boolean? = null,
    @a_2
    @c_2("is_series")
    val isSeries: Boolean? = null,
    @a_2
    @c_2("movie_length")
    val movieLength: Int? = null,
    @a_2
    @c_2("package_type")
    val packageType: Int? = null,
    @a_2
    @c_2("poster_path")
    val posterPath: String? = null,
    @a_2
    @c_2("price")
    val price: Int? = null,
    @a_2
    @c_2("price_discount")
    val priceDiscount: Int? = null,
    @a_2
    @c_2("publish_date")
    val publishDate: Int? = null,
    @a_2
    @c_2("quality")
    val quality: String? = null,
    @a_2
    @c_2("screenshots")
    val screenshots: List<String>? = null,
    @a_2
    @c_2("season_id")
    val seasonId: Any? = null,
    @a_2
    @c_2("season_order")
    val seasonOrder: Any? = null,
    @a_2
    @c_2("subtitles")
    val subtitles: List<Any>? = null,
    @a_2
    @c_2("tags")
    val tags: String? = null,
    @a_2
    @c_2("title_en")
    val titleEn: String? = null,
    @a_2
    @c_2("title_fa")
    val titleFa: String? = null,
    @a_2
    @c_2("trailer_path")
    val trailerPath: String? = null,
    @a_2
    @c_2("user_favorite")
    var userFavorite: Boolean? = null,
    @a_2
    @c_2("user_rank")
    val userRank: Int? = null,
    @a_2
    @c_2("user_watched_last_second")
    val userWatchedLastSecond: Long?,
    @a_2
    @c_2("visit_count")
    val visitCount: Int? = null,
    @a_2
    @c_2("voices")
    val voices: List<Int>? = null,


    var selected: Boolean = false,
    @a_2
    @c_2("episode_length")
    val episodeLength: Int? = null,
    @a_2
    @c_2("is_watched")
    val isWatched: Int? = null,
    var downloadPercent: Int? = null,

    @c_2("is_liked")
    var isLiked: Int? = null,
    var like: Int? = null,

    @c_2("age_info")
    val ageInfo: MediaAgeInfo? = null,
    @c_2("cinema_discription")
    val cinemaDescription: String? = null
)

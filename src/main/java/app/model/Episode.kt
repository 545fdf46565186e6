package app.model

import gb.c_2

/**
 * Every field has a default, so Episode() is valid; only selected is non-null, starting false.
 * isUpcoming is an Int while isSeries is a Boolean.
 */
data class Episode(
        var id: Int? = null,
        @c_2("title_fa")
        var titleFa: String? = null,
        @c_2("title_en")
        var titleEn: String? = null,
        var description: String? = null,
        var badge: Long? = null,
        @c_2("poster_path")
        var posterPath: String? = null,
        @c_2("imdb_rank")
        var imdbRank: Float? = null,
        @c_2("visit_count")
        var visitCount: Long? = null,
        @c_2("season_order")
        var seasonOrder: Long? = null,
        @c_2("can_download")
        var canDownload: Boolean? = null,
        @c_2("episode_length")
        var episodeLength: Long? = null,
        @c_2("is_upcoming")
        var isUpcoming: Int? = null,
        @c_2("is_series")
        var isSeries: Boolean? = null,
        var price: Long? = null,
        @c_2("package_type")
        var packageType: Long? = null,
        @c_2("user_watched_last_second")
        var userWatchedLastSecond: Int? = null,
        var selected: Boolean = false
)

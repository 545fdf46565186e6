/*
 * Gson-mapped episode record: @SerializedName maps snake_case JSON keys to camelCase properties,
 * while id, description, badge and price use their own names.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Episode(
        var id: Int? = null,
        @SerializedName("title_fa")
        var titleFa: String? = null,
        @SerializedName("title_en")
        var titleEn: String? = null,
        var description: String? = null,
        var badge: Long? = null,
        @SerializedName("poster_path")
        var posterPath: String? = null,
        @SerializedName("imdb_rank")
        var imdbRank: Float? = null,
        @SerializedName("visit_count")
        var visitCount: Long? = null,
        @SerializedName("season_order")
        var seasonOrder: Long? = null,
        @SerializedName("can_download")
        var canDownload: Boolean? = null,
        @SerializedName("episode_length")
        var episodeLength: Long? = null,
        @SerializedName("is_upcoming")
        var isUpcoming: Int? = null,
        @SerializedName("is_series")
        var isSeries: Boolean? = null,
        var price: Long? = null,
        @SerializedName("package_type")
        var packageType: Long? = null,
        @SerializedName("user_watched_last_second")
        var userWatchedLastSecond: Int? = null,
        var selected: Boolean = false
)

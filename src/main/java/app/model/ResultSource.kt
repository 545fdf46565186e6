/*
 * Holds the source fields of one search hit, with each JSON key mapped by @SerializedName.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Values keep their JSON types: imdbRank is a Float, isSeries an Int and isDouble a String. None
 * is turned into a Boolean, so callers compare the raw values.
 */
data class ResultSource(
    @SerializedName("title_fa")
    val persianTitle: String? = null,
    @SerializedName("poster_path")
    val posterUrl: String? = null,
    @SerializedName("title_en")
    val enTitle: String? = null,
    @SerializedName("publish_date")
    val publishDate: String? = null,
    @SerializedName("imdb_rank")
    val imdbRank: Float? = null,
    @SerializedName("is_series")
    val isSeries: Int? = null,
    @SerializedName("default_voice")
    val defaultVoice: String? = null,
    @SerializedName("is_double")
    val isDouble: String? = null
)

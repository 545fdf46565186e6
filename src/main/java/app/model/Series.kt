/*
 * Gson-mapped series summary holding id, ranks, poster path, titles and visit count, each nullable
 * and marked @Expose.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike Episode, the ranks here are Double and isSeries and visitCount are Int, so the same JSON
 * keys decode to different types in each class.
 */
data class Series(
        @Expose
        @SerializedName("epizod_rank")
        val epizodRank: Double? = null,
        @Expose
        @SerializedName("id")
        val id: Int? = null,
        @Expose
        @SerializedName("imdb_rank")
        val imdbRank: Double? = null,
        @Expose
        @SerializedName("is_series")
        val isSeries: Int? = null,
        @Expose
        @SerializedName("poster_path")
        val posterPath: String? = null,
        @Expose
        @SerializedName("title_en")
        val titleEn: String? = null,
        @Expose
        @SerializedName("title_fa")
        val titleFa: String? = null,
        @Expose
        @SerializedName("visit_count")
        val visitCount: Int? = null
)

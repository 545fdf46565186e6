package app.model

import gb.a_2
import gb.c_2

/**
 * Here the ranks are Double and isSeries is an Int, whereas Episode uses Float ranks and a Boolean
 * isSeries.
 */
data class Series(
        @a_2
        @c_2("epizod_rank")
        val epizodRank: Double? = null,
        @a_2
        @c_2("id")
        val id: Int? = null,
        @a_2
        @c_2("imdb_rank")
        val imdbRank: Double? = null,
        @a_2
        @c_2("is_series")
        val isSeries: Int? = null,
        @a_2
        @c_2("poster_path")
        val posterPath: String? = null,
        @a_2
        @c_2("title_en")
        val titleEn: String? = null,
        @a_2
        @c_2("title_fa")
        val titleFa: String? = null,
        @a_2
        @c_2("visit_count")
        val visitCount: Int? = null
)

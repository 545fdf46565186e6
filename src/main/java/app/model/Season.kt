/*
 * One season holding its episodes, each typed as MovieDetailResponse, with Gson-mapped id and
 * title.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * selected carries no Gson annotations, is mutable, and starts false.
 */
data class Season(
    @field:Expose @field:SerializedName("episodes") val episodes: List<MovieDetailResponse>? = null,
    @field:Expose @field:SerializedName("id") val id: Int? = null,
    @field:Expose @field:SerializedName("title") val title: String? = null,
    var selected: Boolean = false,
)

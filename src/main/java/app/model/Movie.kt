/*
 * Holds a movie summary used in cast member movie lists, mapped from JSON keys by Gson.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both ranks are Doubles and may be null. isSeries stays the raw integer from the JSON rather than
 * a Boolean.
 */
data class Movie(
	@SerializedName("epizod_rank") @Expose
	val epizodRank: Double? = null,
	@SerializedName("id") @Expose
	val id: Int? = null,
	@SerializedName("imdb_rank") @Expose
	val imdbRank: Double? = null,
	@SerializedName("is_series") @Expose
	val isSeries: Int? = null,
	@SerializedName("poster_path") @Expose
	val posterPath: String? = null,
	@SerializedName("title_en") @Expose
	val titleEn: String? = null,
	@SerializedName("title_fa") @Expose
	val titleFa: String? = null,
	@SerializedName("visit_count") @Expose
	val visitCount: Int? = null
)

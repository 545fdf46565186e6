/*
 * Groups configuration lists read from a JSON reply; each is nullable and defaults to null.
 */
package app.model

import app.model.config.AgeRange
import app.model.config.CastRole
import app.model.config.ConfigGenre
import app.model.config.ConfigItem
import app.model.config.ConfigQuality
import com.google.gson.annotations.SerializedName

/**
 * Only castRole is renamed, reading the JSON key roles; the other fields match keys by their own
 * names under default Gson naming.
 */
data class ConfigResponse(
    val languages: List<ConfigItem>? = null,
    val countries: List<ConfigGenre>? = null,
    val ageRanges: List<AgeRange>? = null,
    @field:SerializedName("roles")
    val castRole: List<CastRole>? = null,
    val genres: List<ConfigQuality>? = null,
    val subtitles: SubtitlesResponse? = null
)

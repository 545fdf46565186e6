package app.store

import app.model.config.AgeRange
import app.model.config.CastRole
import app.model.config.ConfigGenre
import app.model.config.ConfigItem
import app.model.config.ConfigQuality
import app.model.ConfigResponse
import app.model.SubtitlesResponse
import ir.telsano.tmk.models.StyleItems

object ConfigStore {

    var castRoles: List<CastRole>? = null
        private set

    private var ageRanges: List<AgeRange>? = null

    var countries: List<ConfigGenre>? = null
        private set

    var genres: List<ConfigQuality>? = null
        private set

    var languages: List<ConfigItem>? = null
        private set

    private var subtitles: SubtitlesResponse? = null

    val subtitleStyles = ArrayList<StyleItems>()

    /**
     * Merges only non-null fields, so a partial response keeps earlier values for the fields it
     * leaves out.
     */
    fun applyConfig(response: ConfigResponse) {
        response.castRole?.let {
            castRoles = it
        }
        response.ageRanges?.let {
            ageRanges = it
        }
        response.countries?.let {
            countries = it
        }
        response.languages?.let {
            languages = it
        }
        response.subtitles?.let {
            subtitles = it
        }
        response.genres?.let {
            genres = it
        }
    }

    /**
     * Replaces contents in place, so anyone holding subtitleStyles sees the new entries.
     */
    fun setSubtitleStyles(styles: List<StyleItems>) {
        subtitleStyles.clear()
        subtitleStyles.addAll(styles)
    }


    /**
     * True while any list is null or empty or subtitles are unset; an empty list counts as
     * missing.
     */
    fun isIncomplete(): Boolean {
        return countries.isNullOrEmpty() ||
                languages.isNullOrEmpty() ||
                castRoles.isNullOrEmpty() ||
                subtitles == null ||
                ageRanges.isNullOrEmpty() ||
                genres.isNullOrEmpty()
    }
}

package app.model

import gb.a_2
import gb.c_2

/**
 * Both values are kept as strings, so size is not read as a number here.
 */
data class ConfigSubtitles(
        @a_2
        @c_2("size")
        val size: String? = null,
        @a_2
        @c_2("style")
        val style: String? = null
)

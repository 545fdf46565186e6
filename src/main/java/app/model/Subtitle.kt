package app.model

import gb.a_2
import gb.c_2

/**
 * Only subtitlePath and language are annotated; selected defaults to false.
 */
data class Subtitle(
    @a_2
    @c_2("subtitle_path")
    val subtitlePath: String? = null,

    @a_2
    @c_2("language")
    val language: Int? = null,

    var selected: Boolean = false
)

package app.model

import gb.a_2
import gb.c_2

/**
 * name and selected are unannotated; name defaults to empty, selected to false.
 */
data class SubtitleSize(
    @a_2
    @c_2("id")
    val id: Int? = null,

    @a_2
    @c_2("value")
    val value: String? = null,

    var name: String = "",

    var selected: Boolean = false
)

package app.model

import gb.a_2
import gb.c_2
import java.io.Serializable

/**
 * Serializing an instance needs Category, MediaItem and Style to be Serializable whenever they are
 * set.
 */
data class SecondData(
        @a_2
        @c_2("category")
        val category: Category? = null,
        @a_2
        @c_2("items")
        var items: List<MediaItem>? = null,
        @a_2
        @c_2("style")
        val style: Style? = null,
        var selected: Boolean? = null
) : Serializable

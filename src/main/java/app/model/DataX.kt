package app.model

import gb.a_2
import gb.c_2

/**
 * Holds the same category and items as SecondData, without style or selected, and items cannot be
 * reassigned.
 */
data class DataX(
        @a_2
        @c_2("category")
        val category: Category? = null,
        @a_2
        @c_2("items")
        val items: List<MediaItem>? = null
)

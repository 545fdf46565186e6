package app.model

import gb.c_2

/**
 * Every field except selected is nullable with a default, so Seasons() builds an empty instance.
 */
data class Seasons(
    var id: Long? = null,
    var title: String? = null,
    @c_2("title_en")
    var titleEn: String? = null,
    @c_2("package_type")
    var packageType: Long? = null,
    var price: Long? = null,
    var episodes: List<Episode>? = null,
    var selected: Boolean = false
)

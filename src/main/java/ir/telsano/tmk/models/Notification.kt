package ir.telsano.tmk.models

import gb.a_2
import gb.c_2

/**
 * Every field defaults to null except seen, which is false when not given.
 */
data class Notification(
    @a_2 @c_2("title") var title: String? = null,
    @a_2 @c_2("subtitle") val subtitle: String? = null,
    @a_2 @c_2("body") var body: String? = null,
    @a_2 @c_2("image") var image: String? = null,
    @a_2 @c_2("link") var link: String? = null,
    @a_2 @c_2("icon") val icon: String? = null,
    @a_2 @c_2("seen") val seen:Boolean = false
)

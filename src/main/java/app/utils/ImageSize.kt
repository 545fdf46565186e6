package app.utils

/** The poster size the image host is asked for by the kids cards. */
private const val POSTER_SIZE = "216x332"

/** Appends the poster size query to an image address, as AppUtils.appendSize does. */
fun String.appendImageSize(size: String = POSTER_SIZE): String =
    if (size == "") this else "$this?size=$size"

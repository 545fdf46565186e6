package app.utils

private const val PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹"

/** Writes the Latin digits 0-9 of the text as Persian digits; other characters stay. */
fun String.toPersianDigits(): String {
    val out = StringBuilder(length)
    for (c in this) {
        out.append(if (c in '0'..'9') PERSIAN_DIGITS[c - '0'] else c)
    }
    return out.toString()
}

@JvmName("persianDigitsOf")
fun toPersianDigits(text: String): String = text.toPersianDigits()

package app.utils

/**
 * Drops every character of the Arabic script blocks (letters, digits, marks and presentation
 * forms), leaving the rest of the text as it was.
 */
fun String.stripArabicCharacters(): String =
    replace(Regex("[\\u0600-\\u06FF\\u0750-\\u077F\\u08A0-\\u08FF\\uFB50-\\uFDFF\\uFE70-\\uFEFF]"), "")

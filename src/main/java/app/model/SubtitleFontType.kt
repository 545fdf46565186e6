/*
 * Describes one subtitle font style with colours, border, name and Typeface. Only typeFace and
 * selected are public; the other fields are private but still take part in equals, hashCode and
 * toString.
 */
package app.model

import android.graphics.Typeface

data class SubtitleFontType(
    private val backgroundColor: String? = null,
    private val border: String? = null,
    private val color: String? = null,
    private val id: Int? = null,
    private var textColor: String? = null,
    var typeFace: Typeface? = null,
    private var backGroundTextColor: String? = null,
    private var borderTextColor: String? = null,
    private var name: String = "نمونه",
    var selected: Boolean = false
)

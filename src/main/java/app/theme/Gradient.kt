package app.theme

import androidx.compose.ui.graphics.Color

/** Top colour of the poster gradient that fades into black (a transparent black). */
val gradientStart = Color(0x00000000)

/*
 * Colour values and plain functions for the Compose screens; each function returns one fixed
 * colour on every call. ActiveIconColor, ProgressGreen, freeBannerColor and defaultColor all share
 * the same green.
 */
package theme

import androidx.compose.ui.graphics.Color

// Colours of the Compose screens (kids section and the shared composables).

val ActiveIconColor = Color(0xFF2BB673)
val InactiveIconColor = Color(0xFF9E9E9E)
val TopBarBackground = Color.White
val TopBarTitleColor = Color.Black
val ProgressGreen = Color(0xFF2BB673)
val KidsBackground = Color.White

fun appBarBackgroundColor(): Color = Color.White

/**
 * Black at alpha 0x66, which is 102/255, roughly 40% opacity.
 */
fun appBarGradientColor(): Color = Color(0x66000000)

fun contentColor(): Color = Color.Black

fun defaultAppBarColor(): Color = Color(0xFF121212)

fun freeBannerColor(): Color = Color(0xFF2BB673)

fun defaultColor(): Color = Color(0xFF2BB673)

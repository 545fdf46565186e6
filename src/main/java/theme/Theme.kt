package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's accent: the yellow of its buttons, borders and links. */
val primaryColor = Color(0xFFFFC107)

/** The dark grey behind boxed texts such as the phone number. */
val secondaryColor = Color(0xFF2A2A2A)

/** The text font of the Compose screens (the platform's default family). */
val appFontFamily: FontFamily = FontFamily.Default

/** The dark grey of bars and of the form buttons placed on them. */
val appBarBackgroundColor = Color(0xFF1E1E1E)

@Composable
fun primaryColor(): Color = primaryColor

@Composable
fun appFontFamily(): FontFamily = appFontFamily

@Composable
fun buttonColor(): Color = primaryColor

@Composable
fun registerButtonColor(): Color = primaryColor

@Composable
fun otpButtonColor(): Color = secondaryColor

@Composable
fun appBarColor(): Color = primaryColor

@Composable
fun backgroundColor(): Color = primaryColor

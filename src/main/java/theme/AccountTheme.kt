package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Background of the account screens (edit profile). */
val BackgroundColor = Color(0xFF121212)

/** Vertical gradient behind the change-password form. */
fun appBarGradient(): Brush = Brush.verticalGradient(listOf(Color(0xFF1E1E1E), BackgroundColor))

/** Fill of the form's main button. */
fun buttonBackground(): Color = primaryColor

/** Fill of a card in a list (transactions). */
fun cardColor(): Color = secondaryColor

package theme

import androidx.compose.ui.graphics.Color

// Colours of the player's Compose dialogs.

/** Progress indicators on dark dialogs. */
val progressColor = Color(0xFF2BB673)

/** Background of the dark dialogs. */
val surfaceColor = Color(0xFF1E1E1E)

package theme

import androidx.compose.ui.graphics.Color

/** Background of the full-screen Compose lists. */
val screenBackground = Color(0xFF0D0D0D)

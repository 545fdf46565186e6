package app.theme

import androidx.compose.ui.graphics.Color

// Colours of the kids episode rows and season chips.

fun cardBaseColor(): Color = Color(0xFFBDBDBD)

fun unselectedColor(): Color = Color.Black

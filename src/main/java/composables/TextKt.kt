/*
 * Wraps Material Text in three preset composables: bold, normal and title. Each takes its default
 * TextStyle from a matching builder below, which sets weight, colour and the app font family.
 * Callers may override size, alignment, line count or the whole style.
 */
package composables

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.guideline.getYekanFontFamily as appFontFamily

/**
 * Text gets no color argument, so color only takes effect through the default style; a caller who
 * passes style must set the colour there.
 */
@Composable
fun BoldText(
    text: String,
    color: Color = Color.White,
    fontSize: TextUnit = 16.sp,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    modifier: Modifier = Modifier,
    style: TextStyle = boldStyle(color)
) {
    Text(
        text = text,
        fontSize = fontSize,
        textAlign = textAlign,
        modifier = modifier.wrapContentHeight(Alignment.CenterVertically),
        maxLines = maxLines,
        overflow = overflow,
        style = style
    )
}

@Composable
fun NormalText(
    text: String,
    color: Color = Color.White,
    textAlign: TextAlign = TextAlign.Center,
    modifier: Modifier = Modifier,
    style: TextStyle = normalStyle(color)
) {
    // Ellipsis is set without maxLines, so text wraps freely and is only shortened when the
    // modifier limits its height.
    Text(
        text = text,
        textAlign = textAlign,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        style = style
    )
}


@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = titleStyle(),
    ellipsis: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    fontSize: TextUnit = 14.sp,
    color: Color = Color.White
) {
    // The explicit color and fontSize override the style's values, so the White default applies
    // even when a custom style sets another colour.
    Text(
        text = text,
        textAlign = TextAlign.Center,
        color = color,
        modifier = modifier,
        overflow = if (ellipsis) TextOverflow.Ellipsis else TextOverflow.Visible,
        style = style,
        maxLines = maxLines,
        fontSize = fontSize
    )
}

fun boldStyle(color: Color = Color.White): TextStyle {
    return TextStyle(
        color = color,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily()
    )
}

fun normalStyle(color: Color): TextStyle {
    return TextStyle(
        color = color,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily()
    )
}

/**
 * Fixed white at medium weight; TitleText's color argument replaces this colour anyway.
 */
fun titleStyle(): TextStyle {
    return TextStyle(
        color = Color.White,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily()
    )
}

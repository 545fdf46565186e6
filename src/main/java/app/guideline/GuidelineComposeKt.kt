/*
 * Holds the guideline screen's shared look and the composables built on it: a dark background
 * color and a Yekan font family, both private but exposed through getters. AppImage shows a
 * drawable resource in a platform ImageView, DescriptionText draws centered, half-transparent,
 * clickable body text, and RedFullButton draws a full-width pill-shaped accent button with a bold
 * black title. Both text composables use the same font family, so the weights they ask for must be
 * among those it declares.
 */
package app.guideline

import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import ir.telsano.tmk.R

/**
 * Private, so other code reaches it only through getBgGuideline.
 */
private val BgGuideline = Color(0xFF470909)
fun getBgGuideline(): Color = BgGuideline
private val ColorAccent = Color(0xFFCC0000)
/**
 * Compose reads this long as ARGB, so the leading 0x80 byte is alpha, about half opacity over
 * white.
 */
private val WhiteTransparent50 = Color(0x80FFFFFF)
/**
 * Each Font pairs a resource with the weight Compose picks it for; text in this file asks for
 * Normal and Bold.
 */
private val YekanFontFamily = FontFamily(
    Font(R.font.yekan_light, FontWeight.Light),                // 300
    Font(R.font.yekan_regular, FontWeight.Normal),             // 400
    Font(R.font.yekan_medium, FontWeight.Medium),              // 500
    Font(R.font.yekan_medium, FontWeight.Medium),              // 500
    Font(R.font.yekan_bold, FontWeight.Bold),                  // 700
    Font(R.font.yekan_heavy, FontWeight.ExtraBold)             // 800
)
fun getYekanFontFamily(): FontFamily = YekanFontFamily

@Composable
fun AppImage(
    modifier: Modifier = Modifier,
    resId: Int,
) {
    // Hosts a platform ImageView inside Compose; the caller's modifier comes first, then full
    // width and 37 percent of the available height are added.
    AndroidView(
        factory = { context ->
            ImageView(context).apply {
                setImageResource(resId)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.37f)
    )
}

@Composable
fun DescriptionText(
    modifier: Modifier = Modifier,
    msg: String,
    onClick: () -> Unit
) {
    Text(
        modifier = modifier
            .clickable { onClick() },
        text = msg,
        style = TextStyle(
            // color
            color = WhiteTransparent50,
            // font
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = YekanFontFamily
        ),
        textAlign = TextAlign.Center,
    )
}

@Composable
fun RedFullButton(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit
) {
    // A 24 dp corner radius on a 48 dp height gives fully round ends.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        onClick = { onClick() },
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(containerColor = ColorAccent)
    ) {
        Text(
            text = title,
            style = TextStyle(
                // color
                color = Color.Black,
                // font
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = YekanFontFamily
            )
        )
    }
}

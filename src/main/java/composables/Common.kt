/*
 * Shared Compose pieces for screens: a shared gradient brush, remote images loaded through Coil's
 * AsyncImage in circular or rounded frames, a top bar with an optional back button, a free-mode
 * banner with an exit action, wrappers that force a layout direction, and a progress bar drawn in
 * reverse. Every composable here is stateless, so callers supply modifiers, colors and click
 * callbacks and keep any state themselves.
 */
package composables

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ir.telsano.tmk.R
import theme.defaultAppBarColor
import theme.freeBannerColor

/**
 * Runs from transparent at the top to black at the bottom; it is built once when the file loads,
 * and every call to getSimpleGradient returns the same Brush.
 */
private val simpleGradient = Brush.verticalGradient(
    colors = listOf(
        Color.Transparent,
        Color.Black
    )
)

fun getSimpleGradient() = simpleGradient

@Composable
fun CircularAsyncImage(imageUrl: String?, modifier: Modifier) {
    // Clip comes before background, so the dark gray fill is cut to the circle too and shows
    // wherever the image does not cover, such as before it loads.
    AsyncImage(
        model = imageUrl,
        contentDescription = "",
        modifier = modifier
            .clip(CircleShape)
            .background(Color.DarkGray),
        contentScale = ContentScale.Crop

    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@SuppressLint("CoroutineCreationDuringComposition")
fun CustomToolbarScreen(
    title: String,
    backgroundColor: Color = defaultAppBarColor(),
    onBackClick: (() -> Unit)? = null
) {
    // The color is applied both as a modifier background and as containerColor, so the area behind
    // the bar and the bar itself match.
    TopAppBar(
        title = {
            Text(text = title, color = Color.White, fontSize = 18.sp)
        },
        modifier = Modifier.background(backgroundColor),
        navigationIcon = {
            onBackClick?.let {
                // The back button exists only when onBackClick is non-null; with null, the
                // navigation slot stays empty and the title moves toward the start.
                IconButton(onClick = { it() }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back_arrow_light),
                        contentDescription = "Back Arrow",
                        tint = Color.White
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = backgroundColor,
            titleContentColor = Color.White
        )
    )
}

@Composable
@Preview
fun FreeTmkView(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // Fixed at 48dp tall and full width; SpaceBetween pushes the label to the start edge and the
    // exit group to the end, and the two sides swap under a right-to-left layout direction.
    Row(
        modifier = modifier
            .background(freeBannerColor())
            .height(48.dp)
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment
        = Alignment.CenterVertically
    ) {
        BoldText(
            stringResource(R.string.tmk_free),
            Color.White,
            textAlign = TextAlign.Start
        )
        // Only this inner group is clickable, so tapping the label on its own does not call
        // onClick.
        Row(
            modifier = Modifier.clickable { onClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BoldText(
                stringResource(R.string.exit_kid),
                Color.White,
                14.sp
            )

            // The padding comes after size, so it is taken out of the 28dp box and the drawn icon
            // sits slightly higher than the text beside it.
            Icon(
                painter = painterResource(R.drawable.ic_exit),
                contentDescription = "exit Icon",
                modifier = Modifier
                    .size(28.dp)
                    .padding(bottom = 4.dp),
                tint = Color.White
            )
        }
    }
}

@Composable
fun LeftToRightLayout(content: @Composable () -> Unit) {
    // Content and everything below it resolve Start and End as left and right, whatever the device
    // locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        content()
    }
}

@Composable
fun RightToLeftLayout(content: @Composable () -> Unit) {
    // The mirror of LeftToRightLayout: inside content, Start means the right edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        content()
    }
}


@Composable
fun RotatedLinearProgressIndicator(modifier: Modifier, progress: Float) {
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier.graphicsLayer {
            // Turning the bar 180 degrees about its center makes it fill from the opposite end, so
            // in a left-to-right layout a progress of 0.25 lights the rightmost quarter; only
            // drawing is rotated, not the layout bounds.
            rotationZ = 180f
        },
        color = colorResource(R.color.green_free),
        backgroundColor =  colorResource(R.color.transparent_black_50)
    )
}

@Composable
fun RoundedAsyncImage(
    imageUrl: String?,
    cornerRadius: Int = 10,
    scale:ContentScale=ContentScale.FillBounds,
    modifier: Modifier,
    backgroundColor: Color = Color.DarkGray,
    onClick: ((Unit) -> Unit)? = null
) {
    // cornerRadius is read as dp, so the default 10 rounds by 10dp; the clickable modifier is
    // attached even when onClick is null, and a tap then runs nothing.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius.dp))
            .background(backgroundColor)
            .clickable { onClick?.invoke(Unit) },
        contentScale = scale
    )
}

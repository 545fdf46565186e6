/*
 * Composables that display remote or drawable images, plus a shimmer placeholder for grid items
 * that are still loading. The Coil-based wrappers share a default background color behind the
 * image and a two-color linear gradient placeholder shown while the request is in flight.
 * ShimmerGridItem draws fixed-size placeholder boxes through the shimmerEffect modifier until
 * isLoading turns false, then renders the caller's content instead. TmkAsyncImagePainter can reuse
 * a caller-supplied painter or build its own, and reports the painter state through a callback.
 */
package composables

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale

/**
 * The background color fills the bounds behind the image, so it stays visible in letterboxed areas
 * or wherever the image has transparent pixels.
 */
@Composable
fun AsyncImageByHolder(
    modifier: Modifier = Modifier,
    url: String,
    scale: ContentScale = ContentScale.FillBounds,
    color: Color = Color.DarkGray
) {
    // The url is passed positionally as the Coil model and null as the content description, so
    // accessibility services get no label for this image.
    AsyncImage(
        url,
        null, modifier = modifier.background(color), placeholder = BrushPainter(
            Brush.linearGradient(
                listOf(
                    Color.White, Color(0xFFDDDDDD)
                )
            )
        ),
        contentScale = scale
    )
}

/**
 * The clip is applied before the background, so both the background and the drawable are confined
 * to the circle.
 */
@Composable
fun CircularImage(
    @DrawableRes cpt: Int,
    modifier: Modifier,
    color: Color = Color.DarkGray
) {
    Image(
        painterResource(id = cpt),
        contentDescription = "",
        modifier = modifier
            .clip(CircleShape)
            .background(color),
        contentScale = ContentScale.Inside,
    )
}

/**
 * The icon is always 38dp with a light gray circular backdrop, and the `blue` parameter sets the
 * tint applied to every drawable pixel.
 */
@Composable
fun BgDrawableIcon(
    @DrawableRes cpt: Int,
    blue: Color = Color.Black,
    modifier: Modifier = Modifier,
) {
    Image(
        painterResource(id = cpt),
        contentDescription = "",
        modifier = modifier
            .size(38.dp)
            .background(Color.LightGray, shape = CircleShape),
        contentScale = ContentScale.Inside,
        colorFilter = ColorFilter.tint(blue),
    )
}

/**
 * This variant adds no background color, crops by default and accepts a content description.
 */
@Composable
fun GradientImageLoader(
    url: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = null
) {
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        placeholder = BrushPainter(
            Brush.linearGradient(
                listOf(
                    Color.White, Color(0xFFDDDDDD)
                )
            )
        ),
    )
}


// ---------------- PUBLIC SHIMMER COMPOSABLE ---------------- //

/**
 * A composable that displays a shimmer effect while loading and then switches to a given content.
 *
 * @param isLoading Whether the content is currently loading.
 * @param contentAfterLoading The composable to render after loading is complete.
 */
@Composable
fun ShimmerGridItem(
    isLoading: Boolean,
    contentAfterLoading: @Composable () -> Unit
) {
    // While loading, a fixed 240dp-tall column holds a 180dp image placeholder, a 12dp gap and a
    // 20dp title bar, which together account for the full 212dp of content inside the padding.
    if (isLoading) {
        Column(
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp, top = 8.dp, bottom = 4.dp)
                .height(240.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {
            // Image placeholder (rounded corners 8dp)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerEffect(),
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Title placeholder
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .height(20.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerEffect()
            )
        }
    } else {
        contentAfterLoading()
    }
}

// ---------------- HELPER SHIMMER MODIFIER ---------------- //

/**
 * A helper for Compose: creates a shimmer/glimmer/gradient effect
 * for image or composable placeholders while loading.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    // Size starts at zero, so before the first layout the animation runs from 0 to 0 and the
    // gradient has no width.
    var size by remember { mutableStateOf(IntSize.Zero) }

    val transition = rememberInfiniteTransition()
    // The offset sweeps from -2 to +2 widths over 1000 ms and restarts each cycle; for a 300 px
    // box it goes from -600 to 600.
    val xShimmer by transition.animateFloat(
        initialValue = -2f * size.width,
        targetValue = 2f * size.width,
        animationSpec = infiniteRepeatable(
            animation = tween(1000)
        )
    )

    // The gradient runs diagonally from (x, 0) to (x + width, height), so the darker middle band
    // spans one box width and moves with xShimmer.
    background(
        brush = Brush.linearGradient(
            colors = listOf(
                Color(0xFF9B9A9A),
                Color(0xFF6F6D6D),
                Color(0xFF9B9A9A)
            ),
            start = Offset(xShimmer, 0f),
            end = Offset(xShimmer + size.width, size.height.toFloat())
        )
    ).onGloballyPositioned {
        // Storing the measured size triggers recomposition, which lets the animation bounds and
        // the gradient end track the real layout size.
        size = it.size
    }
}

/**
 * The clickable modifier is always attached, so when onClick is null a tap still shows the click
 * indication but does nothing.
 */
@Composable
fun SimpleAsyncImage(
    modifier: Modifier = Modifier,
    url: String,
    scale: ContentScale = ContentScale.FillBounds,
    color: Color = Color.DarkGray,
    onClick: ((Unit) -> Unit)? = null
) {
    AsyncImage(
        url,
        null,
        modifier = modifier
            .background(color)
            .clickable {
                onClick?.invoke(Unit)
            },
        placeholder = BrushPainter(
            Brush.linearGradient(
                listOf(
                    Color.White,
                    Color(0xFFDDDDDD),
                )
            )
        ),
        contentScale = scale
    )
}

@Composable
fun TmkAsyncImagePainter(
    modifier: Modifier = Modifier,
    painter: AsyncImagePainter? = null,
    url: String,
    scale: ContentScale = ContentScale.FillBounds,
    color: Color = Color.DarkGray,
    onState: ((AsyncImagePainter.State) -> Unit)? = null
) {
    // A supplied painter is used as is; otherwise a painter is remembered for a request that fills
    // the target size and crossfades in.
    val pt = painter ?: rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .scale(Scale.FILL)
            .crossfade(true)
            .build()
    )

    // The state is read and reported during composition, so the callback runs on every
    // recomposition and may receive the same state more than once.
    if (onState != null) {
        onState(pt.state)
    }
    Image(
        painter = pt,
        contentDescription = null,
        modifier = modifier.background(color),
        contentScale = scale
    )
}

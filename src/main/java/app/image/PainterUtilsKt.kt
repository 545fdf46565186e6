/*
 * Adapts Compose layout types to Coil image loading: mapping a content scale to a Coil scale,
 * building requests, clamping sizes to constraints, and turning painter state changes into
 * placeholder painters or user callbacks. The helpers are independent; callers combine them when
 * drawing an async image.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImagePainter as ImagePainter
import coil.request.ImageRequest as ImageLoadRequest
import coil.size.Scale as FitMode
import coil.request.NullRequestDataException
import kotlin.math.roundToInt

/**
 * Return the corresponding [FitMode] for a [ContentScale].
 */
@Stable
internal fun ContentScale.toFitMode(): FitMode {
    // Inside and Fit keep the whole image within bounds, so they map to FIT; Crop, FillBounds and
    // the rest map to FILL.
    return when (this) {
        ContentScale.Inside,
        ContentScale.Fit -> FitMode.FIT
        else -> FitMode.FILL
    }
}

@Composable
@ReadOnlyComposable
internal fun requestOf(data: Any?): ImageLoadRequest {
    // An existing request is used unchanged; anything else, null included, becomes the data of a
    // new request built with the current Compose context.
    return if (data is ImageLoadRequest) data else ImageLoadRequest.Builder(LocalContext.current).data(data).build()
}

/**
 * Fixed constraints whose min and max width and height are all zero.
 */
internal val ZeroConstraints = Constraints.fixed(width = 0, height = 0)

fun Constraints.constrainWidth(width: Float): Float {
    // Clamps into [minWidth, maxWidth]; e.g. 500f with max 300 gives 300f. An unbounded max
    // (Constraints.Infinity, Int.MAX_VALUE) becomes a very large float, so most widths pass
    // through unchanged.
    return width.coerceIn(
            minWidth.toFloat(),
            maxWidth.toFloat()
     )
}

fun Constraints.constrainHeight(height: Float): Float {
    return height.coerceIn(
            minHeight.toFloat(),
            maxHeight.toFloat()
    )
}

@Stable
internal fun placeholderTransform(loading: Painter?, error: Painter?, fallback: Painter?): (ImagePainter.State) -> ImagePainter.State {
    // Loading swaps in the loading painter and Success or Empty pass through; a missing painter
    // leaves its state as it was.
    return if (loading == null && fallback == null &&error == null) {
        // Short circuit if no placeholders are set.
        ImagePainter.DefaultTransform
    } else {
        { state ->
            when (state) {
                is ImagePainter.State.Loading -> loading?.let(state::copy) ?: state
                is ImagePainter.State.Error -> {
                    // NullRequestDataException marks a request whose data was null, which uses the
                    // fallback painter; every other error uses the error painter.
                    if (state.result.throwable is NullRequestDataException){
                        fallback?.let(state::copy) ?: state
                    }else{
                        error?.let(state::copy) ?: state
                    }
                }
                else -> state
            }
        }
    }
}

@Stable
internal fun stateCallbacks(
    onLoading: ((ImagePainter.State.Loading) -> Unit)?,
    onSuccess: ((ImagePainter.State.Success) -> Unit)?,
    onError: ((ImagePainter.State.Error) -> Unit)?,
): ((ImagePainter.State) -> Unit)? {
    // Returns null rather than a no-op lambda when no callback is given, so callers can skip
    // listening; Empty states never trigger a callback.
    return if (onLoading == null && onSuccess == null && onError == null) {
        // Short circuit if no callbacks are set.
        null
    } else {
        { state ->
            when (state) {
                is ImagePainter.State.Loading -> onLoading?.invoke(state)
                is ImagePainter.State.Success -> onSuccess?.invoke(state)
                is ImagePainter.State.Error -> onError?.invoke(state)
                is ImagePainter.State.Empty -> {}
            }
        }
    }
}

/**
 * Rounds each side to the nearest Int, e.g. 99.6 x 0.4 becomes 100 x 0; a NaN side makes
 * roundToInt throw.
 */
internal inline fun Size.toIntSize() = IntSize(width.roundToInt(), height.roundToInt())

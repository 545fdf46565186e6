/*
 * Shows the user's watched movies as a three-column grid inside a toolbar scaffold, with data from
 * a fragment-scoped MainViewModel. Loading is two-step: onCreateView asks for the first page, and
 * composing the last grid cell asks for the next one. Each cell loads its poster through Coil and
 * shows a shimmer until the image succeeds. It also draws a watch-progress bar, and a tap opens
 * PlayerActivity at the saved position.
 */
package ir.telsano.tmk.ui.myFilms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import base.BaseComposeFragment
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import components.CustomToolbarScreen
import components.ShimmerGridItem
import components.TmkAsyncImagePainter
import components.toBrush
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.main.home.MainViewModel
import ir.veltebex.player.PlayerActivity
import model.WatchedMovie
import state.WatchedMoviesState
import theme.overlayColor
import theme.screenBackground

class WatchedHistoryFragment : BaseComposeFragment() {

    /**
     * Scoped to this fragment, so the watched list and its paging flags live as long as the
     * fragment does.
     */
    private val viewModel: MainViewModel by viewModels()

    @Preview
    @Composable
    override fun MainContent() {
        // Read on every composition of MainContent, and the same value is passed down to the grid.
        val watched = viewModel.watchedState()
        Scaffold(
            topBar = {
                CustomToolbarScreen(
                    title = stringResource(R.string.watched_history),
                    onClickBack = {
                        findNavController().navigateUp()
                    }
                )
            },
            backgroundColor = screenBackground()
        ) {
            GridWatchedList(
                modifier = Modifier.padding(it),
                watched = watched
            )
        }
    }

    @Composable
    private fun GridWatchedList(modifier: Modifier, watched: WatchedMoviesState) {
        // The 60dp bottom padding keeps the last row clear of content drawn over the screen's
        // lower edge.
        LazyVerticalGrid(
            modifier = modifier.padding(bottom = 60.dp),
            columns = GridCells.Fixed(3),
            contentPadding = PaddingValues(6.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            itemsIndexed(watched.movies) { index, movie ->
                // Load the next page once the last item is shown
                if (index >= watched.movies.size - 1) {
                    // The last cell can be composed more than once. The isLoading check stops
                    // duplicate requests while one is pending, and isLastPage stops them once
                    // paging is finished.
                    if (!watched.isLoading && !watched.isLastPage) {
                        viewModel.loadWatched()
                    }
                }
                WatchedItem(movie = movie)
            }
        }
    }

    @Composable
    private fun WatchedItem(movie: WatchedMovie) {
        // Only ever goes from true to false. Once a successful load is seen, the shimmer stays off
        // for this cell.
        var shimmerVisible by remember { mutableStateOf(true) }
        val context = LocalContext.current
        // Size.ORIGINAL requests the image at full resolution rather than at the cell's size. The
        // same painter is handed to TmkAsyncImagePainter so the state checked below matches what
        // is drawn.
        val painter = rememberAsyncImagePainter(model = ImageRequest.Builder(context)
            .data(movie.image)
            .size(Size.ORIGINAL)
            .crossfade(true)
            .build()
        )
        // Writing state during composition triggers one more recomposition, in which
        // ShimmerGridItem gets isLoading = false.
        if (painter.state is AsyncImagePainter.State.Success) {
            shimmerVisible = false
        }

        //Item
        ShimmerGridItem(isLoading = shimmerVisible) {
            val cornerRadius = 8.dp
            Column(
                modifier = Modifier.fillMaxWidth()
                    .heightIn(min = 244.dp)
                    .clip(RoundedCornerShape(cornerRadius))
                    .clickable {
                        // A missing id is sent as 0 and a missing position as 0L, so playback of
                        // an item without a position starts from zero.
                        PlayerActivity.start(
                            requireContext(), movie.id ?: 0, movie.position?.toLong() ?: 0L
                        )
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Box(
                    modifier = Modifier.fillMaxWidth()
                        .height(200.dp)
                        .clip(RoundedCornerShape(cornerRadius)),
                    contentAlignment = Alignment.TopStart
                ) {
                    //Poster
                    TmkAsyncImagePainter(
                        Modifier.fillMaxSize(),
                        painter,
                        movie.image,
                        ContentScale.Crop
                    )

                    // Darkens the poster with a 40% alpha overlay so the white progress bar stays
                    // visible.
                    Box(modifier = Modifier.matchParentSize().background(toBrush(overlayColor().copy(alpha = 0.4f))))

                    // The math is integer math truncated to a whole percent, then scaled to 0..1.
                    // For example, position 1800 and duration 60 give 180000 / 3600 = 50, so
                    // progress is 0.5. Position 100 and duration 60 give 10000 / 3600 = 2, so
                    // progress is 0.02.
                    val progress: Float = if ((movie.position == null || movie.duration == null).not()) {
                        when (movie.duration) {
                            // Avoids dividing by zero when the duration is 0.
                            0 -> 0f
                            else -> (((movie.position!!.times(100)) / (movie.duration!! * 60)).toFloat()) / 100.toFloat()
                        }
                    } else {
                        0f
                    }
                    LinearProgressIndicator(
                        progress = progress,
                        modifier = Modifier.padding(8.dp)
                            .height(8.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .align(Alignment.BottomCenter)
                            .graphicsLayer {
                                // Rotating by 180 degrees makes the filled part grow from the
                                // right edge, which matches the right-to-left title.
                                rotationZ = 180f
                            },
                        color = Color.White,
                        backgroundColor = Color.White.copy(alpha = 0.5f)
                    )
                }

                //Title
                Text(text = movie.title ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier.padding(start = 4.dp,
                        top = 8.dp,
                        end = 4.dp
                    ),
                    color = Color.White,
                    style = TextStyle(
                        textDirection = TextDirection.Rtl,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }

    /**
     * Gives the base fragment this same MainViewModel under the aliased ErrorViewModel type.
     */
    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Runs before the Compose view is built, so the first page is already being requested when
        // the grid first composes. It runs again each time the view is recreated, for example when
        // the user returns from the back stack.
        viewModel.loadWatched()
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}

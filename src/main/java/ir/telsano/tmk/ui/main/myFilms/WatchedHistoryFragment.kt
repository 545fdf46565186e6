/*
 * Shows a paged, three-column grid of watched titles, each with its poster, a progress bar and a
 * title, and tapping a cell resumes playback. onCreateView asks MainViewModel for the first page
 * before the base class builds the view. MainContent then passes viewModel.watchedHistoryState to
 * GridWatchedList, which asks for further pages as the last cell is composed. Each WatchedItem
 * loads its poster with Coil and shows a shimmer until that request ends. The same view model is
 * also handed to the base class as its ErrorViewModel.
 */
package ir.telsano.tmk.ui.main.myFilms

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import composables.RotatedLinearProgressIndicator
import composables.ShimmerGridItem
import composables.TmkAsyncImagePainter
import composables.CustomToolbarScreen
import composables.getSimpleGradient
import dagger.hilt.android.AndroidEntryPoint
import ir.telsano.tmk.R
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.main.home.MainViewModel
import app.model.MediaItem as WebMovie
import theme.screenBackground

@AndroidEntryPoint
class WatchedHistoryFragment : MyFilmsFragmentBase() {
    /**
     * Scoped to this fragment by viewModels(), so the first-page call in onCreateView and the
     * paging check in the grid both work on one instance and one watchedHistoryState.
     */
    private val viewModel: MainViewModel by viewModels()

    @Composable
    private fun GridWatchedList(modifier: Modifier, state: WatchedHistoryState) {
        val items = state.items
        LazyVerticalGrid(
            GridCells.Fixed(3),
            contentPadding = PaddingValues(6.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            itemsIndexed(items) { index, item ->
                // Load the next page once the last item is composed
                if (index >= state.items.size - 1 && !state.endReached && !state.isLoading) {
                    // With 20 items only index 19 passes the size check. The endReached and
                    // isLoading guards stop recompositions of that last cell from sending another
                    // request while the state reports loading, or after the final page.
                    viewModel.loadNextWatchedHistoryItems()
                }
                WatchedItem(item)
            }
        }
    }

    @Composable
    private fun WatchedItem(item: WebMovie) {
        // Remembered per cell and starting true, so the shimmer shows on first composition.
        // Nothing in this code sets it back to true once the poster request has finished.
        val isLoading = remember { mutableStateOf(true) }
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(item.posterPath)
                .scale(Scale.FILL)
                // the painter is drawn only after the shimmer, so its size cannot wait for a draw
                .size(coil.size.Size.ORIGINAL)
                .crossfade(true)
                .build()
        )
        // The shimmer turns off when the poster request ends, loaded or failed; this runs during
        // composition on each painter state change.
        if (painter.state is AsyncImagePainter.State.Success || painter.state is AsyncImagePainter.State.Error)
            isLoading.value = false
        val lastSecond = item.lastSecond
        val movieLength = item.movieLength
        // lastSecond is in seconds, movieLength in minutes
        val progress = if (lastSecond != null && movieLength != null && movieLength != 0) {
            // Works in whole percent with integer division, then scales to 0..1. For example,
            // lastSecond 1800 and movieLength 60 give 1800*100/3600 = 50, so 0.5. A value of 1799
            // gives 49, so 0.49. The zero check on movieLength prevents a division by zero, and
            // any missing value shows an empty bar.
            lastSecond.toInt() * 100 / (movieLength.toInt() * 60) / 100f
        } else 0f
        ShimmerGridItem(isLoading = isLoading.value) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 244.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // Fragment.context starts the player. A missing movieID is sent as 0, and
                        // a missing lastSecond starts playback from the beginning.
                        PlayerActivity.startMovie(
                            context,
                            item.movieID ?: 0,
                            (item.lastSecond ?: 0).toLong()
                        )
                    },
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Uses the painter built above, so the Success or Error state checked earlier
                    // is the same request that is drawn here. A null posterPath is passed as an
                    // empty url.
                    TmkAsyncImagePainter(
                        modifier = Modifier.fillMaxSize(),
                        painter = painter,
                        url = item.posterPath.orEmpty(),
                        scale = ContentScale.Crop
                    )
                    // Box children stack in order, so this gradient covers the poster and sits
                    // beneath the progress bar drawn next.
                    Box(modifier = Modifier
                        .matchParentSize()
                        .background(getSimpleGradient()))
                    // Aligned to the bottom of the 200 dp poster box, with 8 dp of inset padding.
                    RotatedLinearProgressIndicator(
                        modifier = Modifier
                            .padding(8.dp)
                            .height(6.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .align(Alignment.BottomCenter),
                        progress = progress
                    )
                }
                // Drawn right-to-left, with a missing Persian title shown as empty text. Long
                // titles stop at two lines and end in an ellipsis.
                Text(
                    modifier = Modifier.padding(start = 4.dp, end = 4.dp, top = 8.dp),
                    text = item.titleFa ?: "",
                    maxLines = 2,
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    style =
                    TextStyle(
                        fontSize = 14.sp,
                        textDirection = TextDirection.Rtl,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }

    @Preview
    @Composable
    override fun MainContent() {
        // The grid reads this state's items, endReached and isLoading to lay out cells and decide
        // when to ask for more.
        val state = viewModel.watchedHistoryState
        // The toolbar's back action finishes the hosting activity rather than popping this
        // fragment.
        Scaffold(topBar = {
            CustomToolbarScreen(title = stringResource(R.string.watched_history), onBackClick = {
                activity?.finish()
            })
        }, backgroundColor = screenBackground) {
            GridWatchedList(Modifier.padding(it), state)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the first page is requested here. Every later page is requested by GridWatchedList
        // as the last cell appears.
        viewModel.loadNextWatchedHistoryItems()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The same MainViewModel that loads the history is the error source the base class uses.
     */
    override fun getErrorViewModel(): ErrorViewModel = viewModel

}

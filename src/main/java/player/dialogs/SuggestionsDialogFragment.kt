/*
 * Shows a dialog with like and dislike controls and a horizontal row of similar movies, all taken
 * from the PlayerViewModel it shares with the host activity. onCreateView builds a ComposeView
 * whose content copies the similar-movie list into items and the heading title from
 * addWatchResponse, then renders MainContent. MainContent watches the like and dislike LiveData
 * and turns each UiState into an icon or a spinner. A like or dislike tap runs through
 * checkNetwork before calling addLike or disLike. A suggestion tap starts PlayerActivity for that
 * movie and finishes the current activity.
 */
package player.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import composables.BasicMediaItem
import composables.CircularImage
import composables.NormalText
import composables.RightToLeftLayout
import ir.telsano.tmk.R
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.ui.exoplayer.PlayerActivity
import ir.telsano.tmk.ui.exoplayer.PlayerViewModel
import app.model.MediaItem
import theme.progressColor
import theme.surfaceColor
import utils.checkNetwork

class SuggestionsDialogFragment : DialogFragment() {
    /**
     * activityViewModels returns the activity-scoped instance, so the like, dislike and
     * similar-movie data are the same ones the host activity works with.
     */
    private val viewModel by activityViewModels<PlayerViewModel>()
    private var title: String = ""
    /**
     * Filled inside the setContent lambda of onCreateView and read by SuggestionsLazyRow when the
     * content is drawn.
     */
    private val items = ArrayList<MediaItem>()

    @Composable
    private fun ActionLoadingImage(
        modifier: Modifier = Modifier,
        @DrawableRes imgRes: Int,
        isLoading: Boolean = false,
        onClick: () -> Unit
    ) {
        // While loading, the spinner replaces the clickable image, so the action cannot be tapped
        // again until the state leaves Loading.
        if (isLoading)
            CircularProgressIndicator(
                modifier = modifier,
                color = progressColor,
                strokeWidth = 3.dp
            )
        else CircularImage(
            cpt = imgRes,
            modifier = modifier.clickable {
                onClick()
            })
    }

    @Composable
    private fun MainContent() {
        // observeAsState recomposes on each emission. Before the first value it is null, which is
        // neither Success nor Loading, so the plain icon shows with no spinner.
        val likeState = viewModel.likeLiveData.observeAsState()
        val dislikeState = viewModel.dislikeLiveData.observeAsState()
        SuggestionsColumn(
            likeRes = if (likeState.value is UiState.Success) R.drawable.ic_thumbs_up_green else R.drawable.ic_thumbs_up,
            dislikeRes = if (dislikeState.value is UiState.Success) R.drawable.ic_thumbs_down_green else R.drawable.ic_thumbs_down,
            likeLoading = likeState.value is UiState.Loading,
            dislikeLoading = dislikeState.value is UiState.Loading
        ) {
            // it is true for the like button and false for the dislike button, as
            // SuggestionsColumn passes them.
            if (it) showLikeDialog() else showDislikeDialog()
        }
    }

    @Preview
    @Composable
    private fun Preview() {
        // The loading flags keep their false defaults and the action callback is empty.
        SuggestionsColumn(likeRes = R.drawable.ic_thumbs_up, dislikeRes = R.drawable.ic_thumbs_down) {
        }
    }

    @Composable
    private fun Suggestion(item: MediaItem) {
        // An item whose titleFa or posterPath is null or empty composes nothing, so the row can
        // show fewer entries than items.size.
        if (!item.titleFa.isNullOrEmpty() && !item.posterPath.isNullOrEmpty()) {
            BasicMediaItem(
                imageUrl = item.posterPath,
                title = item.titleFa.toString()
            ) {
                playSuggestion(item.id)
            }
        }
    }

    @Composable
    private fun SuggestionsColumn(
        @DrawableRes likeRes: Int,
        @DrawableRes dislikeRes: Int,
        likeLoading: Boolean = false,
        dislikeLoading: Boolean = false,
        onAction: (isLike: Boolean) -> Unit
    ) {
        RightToLeftLayout {
            Column(
                Modifier
                    .background(surfaceColor, RoundedCornerShape(16.dp))
                    .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NormalText(text = "از فیلم راضی بودید؟", modifier = Modifier)
                    Spacer(modifier = Modifier.padding(start = 10.dp))
                    ActionLoadingImage(
                        modifier = Modifier.size(36.dp),
                        imgRes = likeRes,
                        isLoading = likeLoading
                    ) {
                        onAction(true)
                    }
                    Spacer(modifier = Modifier.padding(start = 10.dp))
                    ActionLoadingImage(
                        modifier = Modifier.size(36.dp),
                        imgRes = dislikeRes,
                        isLoading = dislikeLoading
                    ) {
                        onAction(false)
                    }
                    // The weighted spacer takes the leftover row width, which pushes the close
                    // icon to the far end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    CircularImage(
                        cpt = R.drawable.close_ic,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                dismiss()
                            },
                    )
                }
                // title stays empty when addWatchResponse or its titleFa is null, so the heading
                // then shows only the fixed prefix.
                NormalText(text = "مشابه فیلم $title", modifier = Modifier.padding(top = 24.dp, bottom = 24.dp))
                SuggestionsLazyRow(items = items)
            }
        }
    }

    @Composable
    private fun SuggestionsLazyRow(items: List<MediaItem>) {
        LazyRow {
            // items(count) passes each index from 0 to size-1, and the lambda uses that index to
            // look up the list.
            items(items.size) {
                Suggestion(items[it])
            }
        }
    }

    private fun playSuggestion(movieId: Int?) {
        // A null id makes the tap do nothing. Otherwise a new player is started and the current
        // activity is finished.
        if (movieId != null) {
            PlayerActivity.startMovie(
                context = requireContext(),
                movieId = movieId
            )
            requireActivity().finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the platform dialog frame, so the rounded surfaceColor background
        // drawn in SuggestionsColumn is the visible container.
        setStyle(STYLE_NO_FRAME, R.style.NormalDialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireActivity()).apply {
            setContent {
                // The LiveData value is read once rather than observed. If it is null here, the
                // dialog shows no content.
                val sim = viewModel.similarMoviesLiveData.value
                if (sim != null) {
                    items.addAll(sim)
                    val addData = viewModel.addWatchResponse
                    title = addData?.titleFa ?: ""
                    MainContent()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The window is resized in onResume because it exists once the dialog is shown. For
        // example, a screen 1080 px wide gives 1080 * 0.9 = 972 px.
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            window.attributes = params
        }
    }

    private fun showLikeDialog() {
        // The like is sent only when addWatchResponse and its movieId are both non-null, and
        // movieId is converted with toInt. The second lambda given to checkNetwork is empty.
        checkNetwork(requireContext(), {
            viewModel.addWatchResponse?.movieId?.let { viewModel.addLike(it.toInt()) }
        }, {
        })
    }

    private fun showDislikeDialog() {
        // Follows the same path as showLikeDialog, but calls disLike with the same movieId.
        checkNetwork(requireContext(), {
            viewModel.addWatchResponse?.movieId?.let { viewModel.disLike(it.toInt()) }
        }, {
        })
    }

}

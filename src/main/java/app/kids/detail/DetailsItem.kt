/*
 * Adds one lazy-list item that renders MovieDetails for the given model, passing along the
 * coroutine scope, list state, selected season index and series flag.
 */
package app.kids.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kids.detail.compose.MediaDetailModel

internal fun LazyListScope.detailsItem(
    model: MediaDetailModel,
    scope: CoroutineScope,
    listState: LazyListState,
    seasonIndex: Int,
    isSeries: Boolean,
    onSeasonChange: (Int) -> Unit,
    onEpisodeClick: (String, Boolean, Int) -> Unit,
    onToggle: (Boolean) -> Unit
) {
    item {
        // The like and bookmark flags are read from the model on each composition, and the three
        // callbacks go to onPlayClick, likeCallBack and bookmarkCallback in the order they are
        // received.
        MovieDetails(
            model = model,
            isLike = model.isLike,
            isBookmark = model.isBookmark,
            coroutineScope = scope,
            lazyListState = listState,
            index = seasonIndex,
            isSeries = isSeries,
            onPlayClick = onSeasonChange,
            likeCallBack = onEpisodeClick,
            bookmarkCallback = onToggle
        )
    }
}

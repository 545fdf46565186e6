package app.kids.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import bi.m0_2
import kids.detail.compose.MediaDetailModel

internal fun LazyListScope.detailsItem(
    model: MediaDetailModel,
    scope: m0_2,
    listState: LazyListState,
    seasonIndex: Int,
    isLoading: Boolean,
    onSeasonChange: (Int) -> Unit,
    onEpisodeClick: (String, Boolean, Int) -> Unit,
    onToggle: (Boolean) -> Unit
) {
    // All detail content is one lazy item, so it composes and scrolls as one block.
    item {
        // Like and bookmark flags are read from the model here and passed alongside it.
        MovieDetails(
            model = model,
            isLikeState = model.isLike,
            isBookmarkState = model.isBookMark,
            scope = scope,
            listState = listState,
            seasonIndex = seasonIndex,
            isLoading = isLoading,
            onSeasonChange = onSeasonChange,
            onEpisodeClick = onEpisodeClick,
            onToggle = onToggle
        )
    }
}

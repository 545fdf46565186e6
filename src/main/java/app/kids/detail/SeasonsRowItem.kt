/*
 * Adds one lazy-list item with a season picker that writes the chosen season index and that
 * season's episodes into state objects owned by the caller.
 */
package app.kids.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.model.MovieDetailResponse
import kids.detail.compose.KidsSeasonsLazyRow
import kids.detail.compose.MediaDetailModel

internal fun LazyListScope.seasonsRowItem(
    model: MediaDetailModel,
    selectedSeasonState: MutableState<Int>,
    seasonEpisodesState: SnapshotStateList<MovieDetailResponse>
) {
    item {
        // Without a season list the item renders nothing.
        model.seasonList?.let { seasons ->
            KidsSeasonsLazyRow(
                selectedIndex = selectedSeasonState.value,
                onSeasonSelect = {
                    selectedSeasonState.value = it
                    model.seasonList!![selectedSeasonState.value].episodes?.let { episodes ->
                        seasonEpisodesState.clear()
                        // Clearing and refilling in place keeps the caller's list instance. A
                        // season whose episodes are null leaves the previous season's episodes
                        // shown, while the selected index still moves.
                        seasonEpisodesState.addAll(episodes)
                    }
                },
                seasons = seasons
            )
        }
    }
}

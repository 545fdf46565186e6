/*
 * Builds the items of a kids detail lazy column and is passed as the LazyListScope content lambda.
 * Each call adds, top to bottom, a header image, the details block and, only for series, a seasons
 * row, at most ten episode rows and an all-episodes item, then similar items in every case. The
 * class keeps no state of its own. The episode list, scroll state, coroutine scope, selection
 * values and callbacks all come from the constructor and are passed on to the item builders.
 */
package app.kids.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kids.detail.compose.KidsEpisodeItem
import kids.detail.compose.MediaDetailModel
import kotlinx.coroutines.CoroutineScope
import app.model.MovieDetailResponse

internal class KidsLazyColumnContent(
    private val isSeries: Boolean,
    private val episodes: androidx.compose.runtime.snapshots.SnapshotStateList<MovieDetailResponse>,
    private val mediaDetail: MediaDetailModel,
    private val listState: LazyListState,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val selectedIndex: Int,
    private val onSeasonSelected: (Int) -> Unit,
    private val onAction: (String, Boolean, Int) -> Unit,
    private val onFavoriteChanged: (Boolean) -> Unit,
    private val selectedSeason: Int,
    private val selectedTab: MutableState<Int>,
    private val onAllEpisodes: () -> Unit,
    private val onSeasonToggle: (Int, Boolean) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val seasons: List<MovieDetailResponse>
        // The local named LazyColumn is just another reference to the scope, so the extension
        // calls below read like the lazy-column DSL.
        val LazyColumn: LazyListScope = listScope
        LazyColumn.headerImageItem(
            mediaDetail,
            listState
        )
        LazyColumn.detailsItem(
            mediaDetail,
            scope,
            listState,
            selectedIndex,
            isSeries,
            onSeasonSelected,
            onAction,
            onFavoriteChanged
        )
        // The calls below add items in sequence, so the order in which they are called is the
        // on-screen order.
        if (isSeries) {
            LazyColumn.seasonsRowItem(
                mediaDetail,
                selectedTab,
                episodes
            )
            // At most 10 episodes are listed here; the rest are reached through the all-episodes item.
            if (episodes.size > 10) {
                // With 14 episodes, rows are built for indices 0 to 9 only.
                seasons = episodes.subList(0, 10)
            } else {
                // With 10 or fewer episodes, every episode gets a row and no all-episodes item
                // follows.
                seasons = episodes
            }
            // The index given to each row is its position in the shortened list, so it runs from 0
            // to at most 9.
            LazyColumn.itemsIndexed(seasons) { index, ep ->
                Spacer(
                    modifier = Modifier.padding(10.dp)
                )
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    KidsEpisodeItem(
                        ep,
                        index,
                        object : Function0<Unit> {
                            override fun invoke() {
                                // Tapping an episode passes its id to the same season-selection
                                // callback that the details item receives.
                                onSeasonSelected.invoke(ep.id)
                            }
                        },
                        // Rates the episode as "movies" by its id and marks it liked (1) or not (0).
                        MovieToggleAction(onAction, ep, episodes)
                    )
                }
            }
            // This check is the same one used to shorten the list, so the all-episodes item
            // appears only when some episodes were left out, for example 11 or more.
            if (episodes.size > 10) {
                LazyColumn.allEpisodesButtonItem(
                    onAllEpisodes
                )
            }
        }
        // Similar items follow every other item, for series and non-series alike.
        LazyColumn.similarItemsItem(
            mediaDetail,
            onSeasonToggle
        )
    }
}

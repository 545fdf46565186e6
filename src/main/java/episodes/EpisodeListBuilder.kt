/*
 * Fills a lazy column with one spaced row per episode. Each row's selection, click and
 * watched-toggle callbacks go back to the fragment and its series view model.
 */
package episodes

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.telsano.tmk.ui.seriesDetails.EpisodeItem
import app.model.MovieDetailResponse

internal class EpisodeListBuilder(
    private val episodes: List<MovieDetailResponse>,
    private val fragment: AllEpisodesFragment,
    private val progressMap: State<Map<Int, Int>>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // Reading progressMap.value inside the item lambda makes rows recompose when the map
        // changes; an episode id missing from the map yields null progress.
        lazyColumn.items(episodes.size) { index ->
            val progress = progressMap.value[episodes[index].id]
            Spacer(modifier = Modifier.padding(10.dp))
            EpisodeItem(
                episodes[index],
                index,
                progress,
                fragment.seriesViewModel,
                { fragment.invokeEpisodeSelected(episodes[index]) },
                {
                    fragment.invokeEpisodeClick(episodes[index])
                },
                { watched ->
                    if (watched) {
                        // The boolean from EpisodeItem picks markWatched or markUnwatched; both
                        // pass the episode id and the literal "movies" as it stands.
                        fragment.seriesViewModel.markWatched(episodes[index].id, "movies")
                    } else {
                        fragment.seriesViewModel.markUnwatched(episodes[index].id, "movies")
                    }
                }
            )
        }
    }
}

/*
 * Renders one episode row of a lazy list: it looks up that episode's download progress, adds
 * spacing, and hands the episode to EpisodeItem with callbacks bound to its index.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.telsano.tmk.ui.seriesDetails.EpisodeItem

@Composable
internal fun LazyItemScope.EpisodeItemContent(
    fragment: AllEpisodesFragment,
    downloadProgressMap: State<Map<Int, Int>>,
    episodeIndex: Int
) {
    // Progress is keyed by episode id, so an episode with no entry in the map gets null progress.
    val progress = readMapState(downloadProgressMap)[fragment.episodes[episodeIndex].id]
    Spacer((Modifier.padding(10.dp)))
    // Each callback holds only the fragment and the index, so it reads the fragment's episode list
    // when it is called, not when the row is composed.
    EpisodeItem(
        episode = fragment.episodes[episodeIndex],
        index = episodeIndex,
        progress = progress,
        viewModel = fragment.seriesViewModel,
        openDialog = EpisodeSelectAction(fragment, episodeIndex),
        onClickContent = EpisodeOpenAction(fragment, episodeIndex),
        onChangeFlagState = EpisodeFlagToggle(fragment, episodeIndex)
    )
}

package app.kids.detail

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.model.MovieDetailResponse

internal fun MovieToggleAction(
    onEvent: (String, Boolean, Int) -> Unit,
    item: MovieDetailResponse,
    seasonEpisodes: SnapshotStateList<MovieDetailResponse>
): (Boolean) -> Unit {
    // The event is always sent first, even if no shown episode matches; true stores 1, false
    // stores 0.
    return { toggled ->
        onEvent("movies", toggled, item.id)
        // Mirror the new state on the matching episode in the shown list
        val updated = seasonEpisodes.firstOrNull { it.id == item.id }
        updated?.isLiked = if (toggled) 1 else 0
    }
}

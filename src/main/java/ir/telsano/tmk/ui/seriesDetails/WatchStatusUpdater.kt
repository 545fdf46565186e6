/*
 * Applies a watched or unwatched choice to one episode. It reports the episode id to viewModelOf
 * under "movies", sets the list entry at position to 1 or 0, then redraws that adapter row. A null
 * id skips only the view-model call, and a missing entry is left untouched.
 */
package ir.telsano.tmk.ui.seriesDetails

import models.Episode

internal class WatchStatusUpdater(
    private val watched: Boolean,
    private val item: Episode,
    private val fragment: SeriesDetailFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        if (!watched) {
            item.id?.let { fragment.viewModelOf.markUnwatched(it, "movies") }
            fragment.episodes.getOrNull(position)?.setWatchStatus(0)
            fragment.episodesAdapter?.notifyItemChanged(position, fragment.episodes.getOrNull(position))
        } else {
            item.id?.let { fragment.viewModelOf.markWatched(it, "movies") }
            fragment.episodes.getOrNull(position)?.setWatchStatus(1)
            fragment.episodesAdapter?.notifyItemChanged(position, fragment.episodes.getOrNull(position))
        }
    }
}

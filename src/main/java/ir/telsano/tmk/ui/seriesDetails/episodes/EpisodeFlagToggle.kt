/*
 * Callback that adds or removes the "movies" flag for the episode at a fixed list index through
 * the fragment's seriesViewModel.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

internal class EpisodeFlagToggle(
    private val fragment: AllEpisodesFragment,
    private val index: Int
) : (Boolean) -> Unit {
    override fun invoke(isActive: Boolean) {
        // An episode without an id is skipped, and the id is converted to Int before use.
        val movieId = fragment.episodes[index].id?.toInt() ?: return
        if (isActive) {
            fragment.seriesViewModel.addFlag(movieId, "movies")
        } else {
            fragment.seriesViewModel.removeFlag(movieId, "movies")
        }
    }
}

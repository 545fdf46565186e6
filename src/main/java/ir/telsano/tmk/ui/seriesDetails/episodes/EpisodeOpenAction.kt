/*
 * Passes the episode now at its index to the fragment's invokeEpisodeSelected.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

internal class EpisodeOpenAction(
    private val fragment: AllEpisodesFragment,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        fragment.invokeEpisodeSelected(fragment.episodes[index])
    }
}

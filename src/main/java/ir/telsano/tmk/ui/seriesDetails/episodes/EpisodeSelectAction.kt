/*
 * Passes the episode now at its index to invokeEpisodeClick; EpisodeItemContent wires it as
 * openDialog.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

internal class EpisodeSelectAction(
    private val fragment: AllEpisodesFragment,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        fragment.invokeEpisodeClick(fragment.episodes[index])
    }
}

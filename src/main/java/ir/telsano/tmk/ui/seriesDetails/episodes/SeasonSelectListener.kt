/*
 * Handles a season pick by writing the list index into the shared state first, then asking
 * seriesViewModel to select that season's id.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

import androidx.compose.runtime.MutableState

internal class SeasonSelectListener(
    private val fragment: AllEpisodesFragment,
    private val state: MutableState<Int>
) : (Int, Int) -> Unit {
    override fun invoke(seasonId: Int, index: Int) {
        writeIntState(state, index)
        fragment.seriesViewModel.selectSeason(seasonId)
    }
}

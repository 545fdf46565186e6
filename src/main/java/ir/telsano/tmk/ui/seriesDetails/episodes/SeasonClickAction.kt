/*
 * Click callback that reports a season's id and list index to onSeasonSelected, and reports id 0
 * when the season has no id.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

import model.Season

internal class SeasonClickAction(
    private val onSeasonSelected: (Int, Int) -> Unit,
    private val season: Season,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onSeasonSelected(season.id ?: 0, index)
    }
}

/*
 * Keeps a season list and selected index as view-model state; replaceSeasons refills the same list
 * object.
 */
package ir.telsano.tmk.ui.seriesDetails.seasonSelect

import ir.telsano.tmk.common.ErrorViewModel
import app.model.Season

class SeasonListViewModel : ErrorViewModel() {
    val seasonList: ArrayList<Season> = arrayListOf()
    var seasonPosition = 0
    fun replaceSeasons(newSeasons: List<Season>) {
        seasonList.clear()
        seasonList.addAll(newSeasons)
    }

    /**
     * Stores any index, unchecked against seasonList's size.
     */
    fun updateSeasonPosition(seasonPosition: Int) {
        this.seasonPosition = seasonPosition
    }
}

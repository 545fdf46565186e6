/*
 * Holds the season list, poster text and selection state for a kids season list screen, with the
 * list contents replaced through setSeasons.
 */
package ir.telsano.tmk.ui.kids.detail.episodes

import androidx.lifecycle.MutableLiveData
import ir.telsano.tmk.common.ErrorViewModel
import app.model.Season

class KidsSeasonListViewModel : ErrorViewModel() {

    private var seasonPosition = 0
    val seasonList = ArrayList<Season>()
    private val _seasonListOnClick = MutableLiveData<Int?>()
    var poster = ""

    /**
     * Clears the existing list object first, so it ends up holding exactly newSeasons, in their
     * order.
     */
    fun setSeasons(newSeasons: List<Season>) {
        seasonList.clear()
        seasonList.addAll(newSeasons)
    }
}

/*
 * Watches the watch-detail state, dropping stale emissions, and on success stores the operator and
 * shows the series button only when seasons exist.
 */
package ir.telsano.tmk.ui.exoplayer

import android.view.View
import ir.telsano.tmk.models.UiState
import kotlinx.coroutines.flow.collectLatest

suspend fun PlayerActivity.observeSeries() {
    viewModel.watchDetail.collectLatest { result ->
        if (result is UiState.Success) {
            val watchContentResponse = result.data
            operator = watchContentResponse?.operator
            if (watchContentResponse?.seasons.isNullOrEmpty()) {
                imageViewSeries.visibility = View.GONE
            } else {
                // Seasons are appended rather than replaced, so repeated successes add to the
                // list.
                watchContentResponse?.seasons?.let { seasons.addAll(it) }
                imageViewSeries.visibility = View.VISIBLE
            }
        }
    }
}

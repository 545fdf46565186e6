/*
 * Watches the view model's watchDetail flow for the activity. On each successful result it shows
 * any operator message, then either adds the received season entries to the activity's list and
 * shows the series button, or hides that button when none arrive.
 */
package ir.veltebex.player

import android.view.View
import common.ApiResult
import kotlinx.coroutines.flow.collectLatest
import model.SeriesSeasonsList

class ObserverCollector(private val activity: PlayerActivity) {
    suspend fun run() {
        // collectLatest cancels handling of a value once a newer one arrives; results other than
        // Success are ignored.
        PlayerActivity.getViewModelStatic(activity).watchDetail.collectLatest { result ->
            when (result) {
                is ApiResult.Success -> {
                    val bucket = result.data
                    PlayerActivity.showOperatorMessageStatic(
                        activity,
                        bucket?.operatorMessage
                    )
                    // Entries are appended, not replaced, so repeated successes grow the list; a
                    // null or empty list hides the series button.
                    if (bucket?.movies.isNullOrEmpty().not()) {
                        PlayerActivity.getSeasons(activity)
                            .addAll(bucket?.movies ?: emptyList<SeriesSeasonsList>())
                        PlayerActivity.getImageViewSeries(activity).visibility =
                            View.VISIBLE
                    } else {
                        PlayerActivity.getImageViewSeries(activity).visibility =
                            View.GONE
                    }
                }

                else -> {
                }
            }
        }
    }
}

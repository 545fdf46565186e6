/*
 * Drives the next-episode countdown. Each emitted number is written into the countdown text on the
 * main thread. When the count reaches zero, the overlay is hidden and the player is relaunched for
 * the next episode with FLAG_ACTIVITY_CLEAR_TOP.
 */
package ir.veltebex.player

import android.content.Intent
import model.NextEpisode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class NextEpisodeCollector(
    private val activity: PlayerActivity,
    private val nextEpisode: NextEpisode
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        withContext(Dispatchers.Main) {
            PlayerActivity.getNextEpisodeTxt(activity)?.text =
                activity.getString(R.string.next_episode_countdown, value.toString())
        }
        if (value == 0) {
            PlayerActivity.setNextEpisodeVisibleStatic(activity, false)
            // Without a movieId no launch happens; a missing seasonId is passed as 0.
            nextEpisode.movieId?.let { movieId ->
                PlayerActivity.launch(
                    activity,
                    movieId.toInt(),
                    nextEpisode.seasonId?.toLong() ?: 0L,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }
        }
    }
}

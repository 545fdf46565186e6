/*
 * Receives countdown values for the next-episode prompt and shows each one on the main thread;
 * when the count hits zero, it hides the prompt and starts that episode.
 */
package ir.telsano.tmk.ui.exoplayer

import android.content.Intent
import ir.telsano.tmk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.model.Episode

class NextEpisodeCounterCollector(
    private val activity: PlayerActivity,
    private val episode: Episode
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        withContext(Dispatchers.Main) {
            activity.nextEpisodeTxt?.text =
                activity.getString(R.string.next_episode, value.toString())
        }
        if (value == 0) {
            activity.nextEpisodeVisible = false
            // A missing episode id skips the start, and a missing last-watched second starts
            // playback at 0.
            episode.id?.let { PlayerActivity.startEpisode(activity, it, episode.userWatchedLastSecond?.toLong() ?: 0L, Intent.FLAG_ACTIVITY_CLEAR_TOP) }
        }
    }
}

package markers

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import timeline.Marker
import timeline.MarkerType

/**
 * Sends the player a message at each marker's position; when playback reaches it (and again
 * after seeking back before it), [listener] is told on the main thread.
 */
class TitrationMarkers(private val listener: MarkerListener) {

    fun apply(player: ExoPlayer, markers: List<Marker>) {
        val mainLooper = Looper.getMainLooper()
        markers.forEach { marker ->
            player.createMessage { _, _ ->
                when (marker.type) {
                    MarkerType.StartTitration -> listener.showSkipTitration()
                    MarkerType.EndTitration -> listener.hideSkipTitration()
                    MarkerType.EndMovie -> listener.onEpisodeClick()
                }
            }
                .setLooper(mainLooper)
                .setPosition(marker.positionMs)
                .setDeleteAfterDelivery(false)
                .send()
        }
    }
}

package ir.telsano.tmk.ui.main.live

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import ui.binding.ActivityLivePlayerBinding

/**
 * Plays the live stream whose address is the intent's data in a full-screen player; the player is
 * released when the screen stops.
 */
class LivePlayerActivity : HiltLivePlayerActivity() {
    private lateinit var binding: ActivityLivePlayerBinding
    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLivePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        val url = intent?.dataString ?: return
        player = ExoPlayer.Builder(this).build().also {
            binding.livePlayer.player = it
            it.setMediaItem(MediaItem.fromUri(url))
            it.prepare()
            it.playWhenReady = true
        }
    }

    override fun onStop() {
        binding.livePlayer.player = null
        player?.release()
        player = null
        super.onStop()
    }
}

package ir.telsano.tmk.ui.exoplayer

/**
 * Callbacks from the video player. Both have empty default implementations.
 */
public interface PlaybackListener {

    /**
     * Called when the playback position changes.
     */
    public fun onPositionChanged(position: Int, duration: Int) {
    }

    /**
     * Called when the playback is stopped.
     */
    public fun onPlaybackStopped() {
    }
}

/*
 * Drives the fragment through DownloadHelper preparation. On success it fills the fragment's voice
 * and track lists and asks it to show the choices. On failure it releases the helper and reports
 * the error.
 */
package episodes

import android.widget.Toast
import androidx.media3.common.C
import androidx.media3.exoplayer.offline.DownloadHelper
import download.Track
import java.io.IOException

/**
 * A [DownloadHelper.Callback] that collects the audio groups and the supported tracks of every
 * period, then shows the track selection.
 */
class TrackSelectionCallback internal constructor(private val fragment: AllEpisodesFragment) :
    DownloadHelper.Callback {
    override fun onPrepared(helper: DownloadHelper) {
        // Stored before scanning so the fragment holds the prepared helper by the time the
        // selection is shown.
        fragment.myDownloadHelper = helper
        for (i in 0 until helper.periodCount) {
            val group = helper.getTrackGroups(i)
            for (trackGroupIndex in 0 until group.length) {
                val trackGroup = group[trackGroupIndex]
                if (trackGroup.type == C.TRACK_TYPE_AUDIO) {
                    fragment.downloadVoices.add(trackGroup)
                }
                for (trackIndex in 0 until trackGroup.length) {
                    val trackFormat = trackGroup.getFormat(trackIndex)
                    if (fragment.isSupportedVideoTrack(trackFormat)) {
                        fragment.trackKeys.add(Track(group, trackGroup, trackFormat))
                    }
                }
            }
            // Runs inside the period loop; the isShowing check keeps later passes from dismissing
            // again.
            fragment.progressDialog?.apply {
                if (isShowing) dismiss()
            }
        }
        fragment.showTrackSelection(fragment.trackKeys)
    }

    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        helper.release()
        fragment.progressDialog?.apply {
            if (isShowing) dismiss()
        }
        // Skipped when the fragment has no context; the toast falls back to the exception's text
        // when it has no message.
        fragment.context?.let {
            Toast.makeText(it, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}

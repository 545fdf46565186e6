/*
 * Handles the outcome of preparing a media3 DownloadHelper for the series detail fragment. On
 * error it closes the fragment's progress dialog if it is showing and releases the helper. On
 * success it hands the helper to the fragment, collects audio track groups into downloadVoices and
 * formats accepted by checkAvcTrack into trackKeys, then shows the track selection built from
 * trackKeys.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.media3.exoplayer.offline.DownloadHelper
import java.io.IOException
import tracks.TrackKey

class DownloadHelperCallback(private val fragment: SeriesDetailFragment) : DownloadHelper.Callback {
    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        val dialog = fragment.progressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        // The helper is released only on this error path; on success the fragment keeps it
        // instead.
        helper.release()
    }

    override fun onPrepared(helper: DownloadHelper) {
        fragment.setMyDownloadHelper(helper)

        for (i in 0 until helper.periodCount) {
            val group = helper.getTrackGroups(i)
            for (j in 0 until group.length) {
                val trackGroup = group.get(j)
                // type 1 is an audio track
                if (trackGroup.type == 1) {
                    fragment.downloadVoices.add(trackGroup)
                }
                // Keys are appended to the fragment's existing trackKeys list, which is never
                // cleared here.
                for (k in 0 until trackGroup.length) {
                    val format = trackGroup.getFormat(k)
                    val trackBelongsToSelectedVoice = fragment.checkAvcTrack(format)
                    if (trackBelongsToSelectedVoice) fragment.trackKeys.add(TrackKey(group, trackGroup, format))
                }
            }
            val dialog = fragment.progressDialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
        fragment.showTrackSelection(fragment.trackKeys)
    }
}

/*
 * Handles the result of preparing a media3 DownloadHelper for the series detail screen. On success
 * it stores the helper on the fragment and walks every period, track group and format. Audio
 * groups go to downloadVoices and supported formats are wrapped as Track entries in trackKeys,
 * then the fragment is asked to show that selection. On failure it closes the progress dialog and
 * shows the error as a toast.
 */
package ir.telsano.tmk.ui.seriesDetails

import android.widget.Toast
import androidx.media3.common.C
import androidx.media3.exoplayer.offline.DownloadHelper
import java.io.IOException
import track.Track

class DownloadPrepareCallback(private val fragment: SeriesDetailFragment) :
    DownloadHelper.Callback {
    override fun onPrepared(helper: DownloadHelper) {
        // The fragment keeps the helper so a later download request can use the prepared tracks.
        fragment.myDownloadHelper = helper
        for (periodIndex in 0 until helper.periodCount) {
            val trackGroups = helper.getTrackGroups(periodIndex)
            for (j in 0 until trackGroups.length) {
                val trackGroup = trackGroups[j]
                // Audio groups are collected whole, whether or not any of their formats pass
                // isSupportedTrack.
                if (trackGroup.type == C.TRACK_TYPE_AUDIO) {
                    fragment.downloadVoices.add(trackGroup)
                }
                // One Track per supported format, so a group holding three supported formats adds
                // three entries. Both lists are appended to and never cleared here.
                for (k in 0 until trackGroup.length) {
                    val trackFormat = trackGroup.getFormat(k)
                    if (fragment.isSupportedTrack(trackFormat)) {
                        fragment.trackKeys.add(
                            Track(
                                trackGroups,
                                trackGroup,
                                trackFormat
                            )
                        )
                    }
                }
            }
            // The dialog is closed only if it exists and is still showing.
            fragment.progressDialog?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        }
        fragment.showTrackSelectionOf(fragment.trackKeys)
    }

    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        fragment.progressDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        // context is null once the fragment is detached, and then no toast is shown. The message
        // falls back to toString when the exception has none.
        fragment.context?.let {
            Toast.makeText(it, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}

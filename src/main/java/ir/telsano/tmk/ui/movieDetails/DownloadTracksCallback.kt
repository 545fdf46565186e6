/*
 * Handles the result of preparing a DownloadHelper for MovieDetailFragment. On success it keeps
 * the helper, collects audio groups and supported formats into the fragment's lists, and opens
 * track selection. On failure it dismisses the progress dialog and shows the error.
 */
package ir.telsano.tmk.ui.movieDetails

import androidx.media3.common.C
import androidx.media3.exoplayer.offline.DownloadHelper
import android.widget.Toast
import download.Track
import java.io.IOException

internal class DownloadTracksCallback(private val fragment: MovieDetailFragment) : DownloadHelper.Callback {
    override fun onPrepared(helper: DownloadHelper) {
        fragment.downloadHelper = helper
        // Collect the audio track groups and the supported formats of every period.
        (0 until helper.periodCount).forEach { i ->
            val trackGroups = helper.getTrackGroups(i)
            (0 until trackGroups.length).forEach { j ->
                val trackGroup = trackGroups[j]
                // Entries are appended, and nothing here clears downloadVoices or trackKeys first.
                if (trackGroup.type == C.TRACK_TYPE_AUDIO) fragment.downloadVoices.add(trackGroup)
                (0 until trackGroup.length).forEach { k ->
                    val format = trackGroup.getFormat(k)
                    if (fragment.isSupportedFormat(format)) fragment.trackKeys.add(Track(trackGroups, trackGroup, format))
                }
            }
            fragment.progressDialog?.let { if (it.isShowing) it.dismiss() }
        }
        // Runs after every period is scanned, even when no supported format was found.
        fragment.showTrackSelectionOf(fragment.trackKeys)
    }

    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        e.printStackTrace()
        fragment.progressDialog?.let {
            if (it.isShowing) it.dismiss()
            // The toast uses the dialog's context, so with no dialog the error is only printed.
            Toast.makeText(it.context, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}

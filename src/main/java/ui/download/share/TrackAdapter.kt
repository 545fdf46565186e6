/*
 * Backs the track list with a plain ArrayList that submitTracks replaces in full. The same call
 * stores the video duration used to estimate each row's file size. Each row shows the track's
 * height as a quality label and an estimated size, and sends taps to the click callback the owner
 * passes in.
 */
package ui.download.share

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.download.formatSize
import ir.telsano.tmk.ui.exoplayer.download.Track
import ui.binding.DownloadTrackItemBinding

class TrackAdapter(
    private val itemClick: (Track) -> Unit
) : RecyclerView.Adapter<TrackAdapter.TrackViewHolder>() {

    /**
     * Shared by every row; while it is 0, each size estimate works out to 0 bytes before
     * formatting.
     */
    private var videoDurationInSeconds: Int = 0
    private val tracks = ArrayList<Track>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val view = DownloadTrackItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return TrackViewHolder(
            view.root,
            itemClick
        )
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val item = tracks[position]
        holder.bind(item, videoDurationInSeconds)
    }

    override fun getItemCount() = tracks.size

    fun submitTracks(newItems: List<Track>, videoDurationInSeconds: Int) {
        tracks.clear()
        tracks.addAll(newItems)
        this.videoDurationInSeconds = videoDurationInSeconds
        // Full refresh with no diffing, so every visible row rebinds after each submit.
        notifyDataSetChanged()
    }

    /**
     * create class of row layout
     */
    class TrackViewHolder(
        private val parent: View,
        private val itemClick: (Track) -> Unit
    ) : RecyclerView.ViewHolder(parent) {

        private val binding = DownloadTrackItemBinding.bind(parent)

        @SuppressLint("SetTextI18n")
        fun bind(trackKey: Track, videoDurationInSeconds: Int) {
            // Height becomes the label, e.g. 720 gives "720p".
            val videoResolution = "${trackKey.format.height}p"
            binding.tvQuality.text = "  کیفیت $videoResolution"
            // Treats bitrate as bits per second, so bits × seconds / 8 gives bytes: 800,000 × 120
            // / 8 = 12,000,000. Converting to Long before multiplying keeps a long video from
            // overflowing Int.
            val size = formatSize(trackKey.format.bitrate.toLong() * videoDurationInSeconds / 8)
            binding.tvSize.text = size

            // Set again on every bind so a recycled row reports the track it currently shows.
            binding.root.setOnClickListener { itemClick(trackKey) }
        }
    }
}

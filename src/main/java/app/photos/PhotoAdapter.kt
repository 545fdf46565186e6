/*
 * Shows media items as rows with a poster, title and watched-progress bar, and reports taps to a
 * click listener. ListAdapter diffs each submitted list with the comparator, creates holders by
 * inflating the item binding, and binds each item to its holder together with the adapter's
 * listener. bindListener must run before the first bind, because the listener is lateinit and
 * reading it unset throws.
 */
package app.photos

import androidx.recyclerview.widget.DiffUtil
import app.model.MediaItem
import app.utils.AppUtils
import ui.binding.WatchedListItemBinding

class PhotoAdapter :
    androidx.recyclerview.widget.ListAdapter<MediaItem, PhotoAdapter.PhotoViewHolder>(
        PHOTO_COMPARATOR
    ) {
    class PhotoViewHolder(private val binding: WatchedListItemBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

        fun bind(data: MediaItem, listener: PhotoClickListener) {

            val secWatched = data.lastSecond
            val movieLen = data.movieLength
            // Holders are reused, so the bar is reset first; otherwise a recycled row without
            // progress data would keep the previous item's value.
            binding.progressWatched.progress = 0
            if (secWatched != null && movieLen != null) {
                // The watched position is in seconds, the length in minutes.
                if (movieLen != 0) {
                    // For example, 1800 seconds of a 60-minute item gives 180000 / 3600 = 50;
                    // integer division truncates.
                    binding.progressWatched.progress = (secWatched * 100) / (movieLen * 60)
                }
            }

            binding.titleSeries.text = data.titleFa.toString()

            val isSeries = data.isSeries == true

            with(binding) {
                data.posterPath?.let { poster ->
                    AppUtils.loadImageWithPlaceholder(poster, this.imgView)
                }
                // A tap is dropped when isSeries or id is null; the position is read at tap time,
                // so it follows later list changes.
                root.setOnClickListener {
                    data.isSeries?.let { it1 ->
                        data.id?.let { itemId ->
                            listener.onPhotoClick(itemId, it1, bindingAdapterPosition)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: android.view.ViewGroup, viewType: Int
    ): PhotoViewHolder {
        val binding = WatchedListItemBinding.inflate(
            android.view.LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it, listener) }
    }

    fun bindListener(mListener: PhotoClickListener) {
        this.listener = mListener
    }

    lateinit var listener: PhotoClickListener

    interface PhotoClickListener {
        fun onPhotoClick(id: Int, isSeries: Boolean, position: Int)
    }

    companion object {
        private val PHOTO_COMPARATOR = object : DiffUtil.ItemCallback<MediaItem>() {
            override fun areItemsTheSame(
                oldItem: MediaItem, newItem: MediaItem
            ): Boolean {
                // Id is unique.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: MediaItem, newItem: MediaItem
            ): Boolean {
                // Relies on MediaItem's equals; when it returns true, the row is not rebound.
                return oldItem == newItem
            }
        }
    }
}

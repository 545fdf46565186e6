/*
 * Shows Series items in a RecyclerView with their Persian title and cached poster, and reports the
 * series id to a listener on tap. It mirrors PhotoAdapter but uses a separate listener interface
 * with onPhotoClicked, so one screen can implement both. ListAdapter diffs new lists with
 * PHOTO_COMPARATOR, keyed by id. attachListener must be called before binding starts, and the
 * context is set from the parent in onCreateViewHolder before any bind runs.
 */
package ir.telsano.tmk.ui.cast

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.MovieListItemBinding
import app.model.Series
import app.utils.AppUtils

class PhotoListAdapter : ListAdapter<Series, PhotoListAdapter.PhotoViewHolder>(PHOTO_COMPARATOR) {

    lateinit var context: Context
    /**
     * Lateinit: binding a row before attachListener has been called throws.
     */
    lateinit var listener: OnPhotoClickListener

    interface OnPhotoClickListener {
        fun onPhotoClicked(photoId: Int)
    }

    fun attachListener(mListener: OnPhotoClickListener) {
        listener = mListener
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = getItem(position)
        if (photo != null) {
            holder.bind(photo, context, listener)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding =
            MovieListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Overwritten on every holder creation; all holders share the same parent context, so the
        // value stays consistent.
        context = parent.context
        return PhotoViewHolder(binding)
    }

    class PhotoViewHolder(private val binding: MovieListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(photo: Series, context: Context, listener: OnPhotoClickListener) {

            photo.titleFa?.let {
                binding.tvName.text = it
            }

            // Without a poster path the image view is not touched.
            photo.posterPath?.let {
                AppUtils.loadImageCached(it, binding.imgView)
            }

            binding.root.setOnClickListener {
                // Taps on a series whose id is null are ignored.
                photo.id?.let { id -> listener.onPhotoClicked(id) }
            }
        }
    }


    companion object {
        private val PHOTO_COMPARATOR = object : DiffUtil.ItemCallback<Series>() {
            // Identity is the id alone, so a Series with id 12 whose fields changed is updated in
            // place; areContentsTheSame relies on Series equals to decide whether it is rebound.
            override fun areItemsTheSame(oldItem: Series, newItem: Series): Boolean =
                (oldItem.id == newItem.id)

            override fun areContentsTheSame(oldItem: Series, newItem: Series): Boolean =
                oldItem == newItem
        }
    }
}

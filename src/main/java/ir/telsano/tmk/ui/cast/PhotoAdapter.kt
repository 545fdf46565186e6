/*
 * Shows Movie items in a RecyclerView with their title and poster, and reports the movie id when a
 * row is tapped. ListAdapter diffs submitted lists with PHOTO_COMPARATOR, which matches rows by id
 * and rebinds them when the Movie objects differ. attachListener must be called before any row is
 * bound, because bind reads the lateinit listener. The context is taken from the parent view in
 * onCreateViewHolder, which RecyclerView always runs before binding a new holder.
 */
package ir.telsano.tmk.ui.cast

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.MovieListItemBinding
import app.model.Movie
import app.utils.AppUtils

class PhotoAdapter : ListAdapter<Movie, PhotoAdapter.PhotoViewHolder>(PHOTO_COMPARATOR) {

    lateinit var context: Context
    /**
     * Reading this before attachListener throws UninitializedPropertyAccessException on the first
     * bind.
     */
    lateinit var listener: OnPhotoClickListener

    interface OnPhotoClickListener {
        fun onPhotoClicked2(photoId: Int)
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
        // Captured here so onBindViewHolder can pass it to bind without holding an Activity
        // reference from construction.
        context = parent.context
        return PhotoViewHolder(binding)
    }

    class PhotoViewHolder(private val binding: MovieListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(photo: Movie, context: Context, listener: OnPhotoClickListener) {

            photo.titleFa?.let {
                binding.tvName.text = it
            }

            photo.posterPath?.let {
                AppUtils.loadImageCached(it, binding.imgView)
            }

            // A movie with a null id gives a row that ignores taps.
            binding.root.setOnClickListener {
                photo.id?.let { id -> listener.onPhotoClicked2(id) }
            }
        }
    }


    companion object {
        private val PHOTO_COMPARATOR = object : DiffUtil.ItemCallback<Movie>() {
            // Rows are the same item when ids match, e.g. id 7 in both lists; if the title also
            // changed, areContentsTheSame returns false and the row is rebound in place rather
            // than reinserted.
            override fun areItemsTheSame(oldItem: Movie, newItem: Movie): Boolean =
                (oldItem.id == newItem.id)

            override fun areContentsTheSame(oldItem: Movie, newItem: Movie): Boolean =
                oldItem == newItem
        }
    }
}

/*
 * Shows cast entries in a RecyclerView, one CastListItemBinding row each, filling in name, role
 * and an image from a URL built out of the cast id. Rows report clicks to the listener given
 * through attachListener, along with the position they were bound at.
 */
package ir.telsano.tmk.ui.movieDetails

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.CastListItemBinding
import app.model.Cast
import app.utils.AppUtils

/**
 * This adapter is used for cast in movie detail
 */
class CastAdapter : ListAdapter<Cast, CastAdapter.CastViewHolder>(PHOTO_COMPARATOR) {

    fun interface CastClickListener {
        fun onCastClick(cast: Cast?, position: Int)
    }

    /**
     * Must be set through attachListener before the first row is bound, because reading it
     * uninitialized throws.
     */
    lateinit var listener: CastClickListener
    lateinit var context: Context

    override fun onBindViewHolder(holder: CastViewHolder, position: Int) {
        // A null item skips binding, so a recycled row keeps its old content.
        getItem(position)?.let { holder.bind(it, listener, position, context) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastViewHolder {
        val binding = CastListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return CastViewHolder(binding)
    }

    class CastViewHolder(private val binding: CastListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(cast: Cast, listener: CastClickListener, position: Int, context: Context) {
            binding.txtCastName.text = cast.fullNameEn
            binding.txtCastRole.text = cast.roleName
            // The image is requested only when castId is non-null and a URL is returned; otherwise
            // the image view keeps what it showed before.
            cast.castId?.toInt()?.let { castId ->
                AppUtils.buildAssetUrlWithSize("casts", AppUtils.mapDigits(castId), "200x200")?.let {
                    AppUtils.loadImageTransformed(it, binding.imageViewCast)
                }
            }
            // The position is captured when the row is bound, not read at click time.
            binding.root.setOnClickListener {
                listener.onCastClick(cast, position)
            }
        }
    }

    /**
     * attach listener to adapter
     */
    fun attachListener(mlistener: CastClickListener) {
        listener = mlistener
    }

    companion object {
        /**
         * compare cast items in list for getting items for recycler
         */
        private val PHOTO_COMPARATOR = object : DiffUtil.ItemCallback<Cast>() {
            override fun areItemsTheSame(oldItem: Cast, newItem: Cast): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Cast, newItem: Cast): Boolean {
                return oldItem.castId == newItem.castId
            }
        }
    }
}

/*
 * Shows a list of purchased items, each with a poster image, in a RecyclerView. It has the same
 * structure as the package list. ListAdapter diffs new lists with the comparator, and
 * onCreateViewHolder inflates a row and stores the parent's context. onBindViewHolder passes the
 * item and that context to the holder, which builds the poster address, starts the cached image
 * load and fills in the title, date and price.
 */
package ir.telsano.tmk.ui.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.RowHistoryItemBinding
import app.model.UserItem
import app.utils.AppUtils

class PhotoHistoryAdapter : ListAdapter<UserItem, PhotoHistoryAdapter.PhotoHistoryViewHolder>(
    PHOTO_COMPARATOR
) {
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowHistoryItemBinding.inflate(inflater, parent, false)
        context = parent.context
        return PhotoHistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoHistoryViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it, context) }
    }

    class PhotoHistoryViewHolder(private val binding: RowHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(userItem: UserItem, context: Context) {
            // The address is built from the item's id after it passes through AppUtils.mapDigits,
            // with "movies" as the last argument. The stored context is the first argument.
            val imageUrl = AppUtils.buildPosterUrl(context, AppUtils.mapDigits(userItem.id), "movies")
            AppUtils.loadImageCached(imageUrl, binding.imgPoster)
            binding.txtTitle.text = userItem.titleFa
            binding.txtBuyDate.text = AppUtils.formatDate(userItem.createdDate)
            // When amount is null, the let yields null and the price text is cleared, so a
            // recycled row doesn't keep an old price.
            binding.txtPrice.text = userItem.amount?.let { AppUtils.formatPrice(it.toString()) }
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(view: View) {
            // Clicking a row does nothing.
        }
    }

    companion object {
        private val PHOTO_COMPARATOR = object : DiffUtil.ItemCallback<UserItem>() {
            override fun areItemsTheSame(oldItem: UserItem, newItem: UserItem): Boolean {
                // Identity is the id. A change in any other field only triggers a rebind through
                // areContentsTheSame.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: UserItem, newItem: UserItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}

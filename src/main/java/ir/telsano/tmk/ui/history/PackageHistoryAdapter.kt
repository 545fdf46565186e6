/*
 * Shows a list of purchased packages in a RecyclerView. ListAdapter keeps the list passed to
 * submitList and uses the comparator below to diff each new list against the old one.
 * onCreateViewHolder inflates a row binding and records the parent's context. onBindViewHolder
 * then hands the item, that context and the position to the holder, which fills in the date, name
 * and price and picks a striped background.
 */
package ir.telsano.tmk.ui.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.ItemPackageHistoryBinding
import ir.telsano.tmk.R
import app.model.UserPackage
import app.utils.AppUtils

class PackageHistoryAdapter : ListAdapter<UserPackage, PackageHistoryAdapter.PackageHistoryViewHolder>(
    PHOTO_COMPARATOR
) {
    /**
     * Assigned in onCreateViewHolder, so it is set before any bind reads it, because binding
     * always needs a created holder.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageHistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPackageHistoryBinding.inflate(inflater, parent, false)
        context = parent.context
        return PackageHistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PackageHistoryViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it, context, position) }
    }

    class PackageHistoryViewHolder(private val binding: ItemPackageHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(userPackage: UserPackage, context: Context, position: Int) {
            binding.txtBuyDate.text = AppUtils.formatDate(userPackage.createdDate)
            binding.txtTitle.text = userPackage.packageName
            binding.txtPrice.text = AppUtils.formatPrice(userPackage.packagePrice)
            // Alternate row backgrounds
            if (position % 2 == 0) {
                binding.cardView.setBackgroundColor(context.resources.getColor(R.color.gray_light_background))
            } else
                binding.cardView.setBackgroundColor(context.resources.getColor(R.color.gray_dark_background))
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(view: View) {
            // Clicking a row does nothing.
        }
    }

    companion object {
        private val PHOTO_COMPARATOR = object : DiffUtil.ItemCallback<UserPackage>() {
            // Rows are matched by id alone, so a package whose other fields changed keeps its row
            // and is only rebound.
            override fun areItemsTheSame(oldItem: UserPackage, newItem: UserPackage): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: UserPackage, newItem: UserPackage): Boolean {
                // Relies on the model's equals, and a false result makes the row rebind with the
                // new data.
                return oldItem == newItem
            }
        }
    }
}

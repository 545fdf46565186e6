/*
 * Shows package responses as clickable cards with a name, colored text, a description and a price
 * in tomans, and updates the list through a private item callback. attachListener must run before
 * the first bind, because onBindViewHolder passes the lateinit listener to each holder.
 */
package ir.telsano.tmk.ui.buyPackage

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.BuyPackageItemBinding
import app.model.BuyPackageResponse
import app.utils.AppUtils

/**
 * Adapter and view holder for Buy Packages Adapter
 *
 * @see ListAdapter
 */
class BuyPackageAdapter : ListAdapter<BuyPackageResponse?, BuyPackageAdapter.ViewHolder>(
    COMMENT_COMPARATOR

) {
    /**
     * Read on every bind, so if it is still unset an UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var listener: ItemClickListener
    lateinit var context: Context

    companion object {
        // for on modify of items for item change listener
        private val COMMENT_COMPARATOR = BuyPackageDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = BuyPackageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Keeps this holder out of the recycled pool, so rows scrolled back into view may need
        // newly created holders.
        holder.setIsRecyclable(false)
        // Null items are left unbound and keep whatever the inflated layout shows.
        item?.let {
            holder.bind(it, listener, position, context)
        }
    }

    class ViewHolder(private val binding: BuyPackageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: BuyPackageResponse,
            listener: ItemClickListener,
            position: Int,
            context: Context
        ) {
            // bindingAdapterPosition is read at click time, so it reflects moves made after
            // binding; it can be RecyclerView.NO_POSITION while the item is being removed.
            binding.container.setOnClickListener { listener.onItemClick(bindingAdapterPosition) }
            // imageId is parsed as a drawable resource ID, and a non-numeric string makes toInt
            // throw NumberFormatException.
            item.imageId?.let { binding.imgViewPhoto.setBackgroundResource(it.toInt()) }
            binding.txtViewMonth.text = item.name
            // Color.parseColor throws IllegalArgumentException on an unparseable color string.
            binding.txtViewMonth.setTextColor(Color.parseColor(item.textColor))
            binding.txtViewDay.text = item.description
            val price = AppUtils.formatPrice(item.price.toString())
            binding.btnPrice.text = "$price تومان"
        }
    }

    private class BuyPackageDiffCallback : DiffUtil.ItemCallback<BuyPackageResponse?>() {

        override fun areItemsTheSame(
            oldItem: BuyPackageResponse,
            newItem: BuyPackageResponse
        ): Boolean {
            // Identity is full equality, so any changed field counts as a different item.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: BuyPackageResponse,
            newItem: BuyPackageResponse
        ): Boolean {
            return oldItem.id == newItem.id
        }
    }

    fun attachListener(mListener: ItemClickListener) {
        listener = mListener
    }

    /**
     * @suppress handles onClick functions
     * */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}

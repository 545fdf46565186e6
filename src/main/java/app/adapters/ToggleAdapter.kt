/*
 * Shows subtitle sizes as tappable rows labelled with each size's name, and marks the selected one
 * with a darker background. setItems passes the list to ListAdapter, and updateItem requests a
 * rebind of one changed row. onCreateViewHolder saves the parent's context, and onBindViewHolder
 * passes it with the listener to ToggleViewHolder.bind. attachListener must be called before
 * binding starts. A tap reports the position and then highlights that row. Other rows lose their
 * highlight only when they are rebound from their item's selected flag.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.SubtitleSize
import ir.telsano.tmk.R
import ui.binding.ItemPlayerSettingBinding

class ToggleAdapter : ListAdapter<SubtitleSize, ToggleAdapter.ToggleViewHolder>(COMMENT_COMPARATOR) {

    /**
     * This is lateinit; it is read in every onBindViewHolder, so a missing attachListener call
     * fails on the first row.
     */
    lateinit var listener: OnToggleClickListener
    lateinit var context: Context

    class ToggleViewHolder(
            private val binding: ItemPlayerSettingBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SubtitleSize, listener: OnToggleClickListener, position: Int, context: Context) {

            // The listener runs before the highlight, so if it rebinds this row synchronously, the
            // background set next still wins until the row is bound again.
            binding.textView.setOnClickListener {
                // adapterPosition is the holder's position at tap time, not the one captured at
                // bind.
                listener.onItemClick(adapterPosition)
                binding.textView.background = ContextCompat.getDrawable(binding.textView.context, R.drawable.bg_gray3_radius8)
            }
            binding.textView.text = item.name
            // The background follows the selected flag, so a row rebound after its flag was
            // cleared turns back to the lighter drawable.
            if (item.selected)
                binding.textView.background = ContextCompat.getDrawable(binding.textView.context, R.drawable.bg_gray3_radius8)
            else
                binding.textView.background = ContextCompat.getDrawable(binding.textView.context, R.drawable.bg_gray2_radius8)
        }
    }

    override fun onBindViewHolder(holder: ToggleViewHolder, position: Int) {
        val current = getItem(position)
        // The holder is marked non-recyclable, so it is not placed back in RecyclerView's pool.
        holder.setIsRecyclable(false);
        if (current != null) {
            holder.bind(current, listener, position, context)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToggleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPlayerSettingBinding.inflate(inflater, parent, false)
        context = parent.context
        return ToggleViewHolder(binding)
    }

    fun attachListener(mListener: OnToggleClickListener) {
        this.listener = mListener
    }

    /** Shows [items]; the list instance is kept, so later changes to its rows show through [updateItem]. */
    fun setItems(items: List<SubtitleSize>) {
        submitList(items)
    }

    /** Redraws the row at [position] after its item changed in place. */
    fun updateItem(position: Int, item: SubtitleSize) {
        // This adapter ignores the payload, since only the two-argument onBindViewHolder exists,
        // so the row binds in full.
        notifyItemChanged(position, item)
    }

    companion object {
        private val COMMENT_COMPARATOR = object : DiffUtil.ItemCallback<SubtitleSize>() {
            // With equals used for both checks, any change to a size's fields makes DiffUtil treat
            // it as a different item, and the row is removed and inserted rather than updated.
            override fun areItemsTheSame(oldItem: SubtitleSize, newItem: SubtitleSize): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: SubtitleSize, newItem: SubtitleSize): Boolean {
                return oldItem == newItem
            }
        }
    }

    interface OnToggleClickListener {
        /**
         * The argument is adapterPosition read when the row was tapped.
         */
        fun onItemClick(position: Int)
    }
}

/*
 * Shows subtitle fonts as tappable rows, each labelled by its one-based position in the list
 * rather than by any field of the item. A host calls attachListener before the first row is bound.
 * onCreateViewHolder captures the parent's context, and onBindViewHolder passes the context and
 * listener into FontViewHolder.bind. A tap reports the row's position to the listener and
 * highlights that row at once. Other rows change background only when they are rebound, for
 * example through updateItem.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.SubtitleFontType
import ir.telsano.tmk.R
import ui.binding.ItemPlayerSettingBinding

class FontAdapter : ListAdapter<SubtitleFontType, FontAdapter.FontViewHolder>(COMMENT_COMPARATOR) {

    /**
     * This is lateinit, so binding a row before attachListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnFontClickListener
    lateinit var context: Context

    class FontViewHolder(
            private val binding: ItemPlayerSettingBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SubtitleFontType, listener: OnFontClickListener, position: Int, context: Context) {

            // adapterPosition is read when the tap happens, so the index sent is the holder's
            // position at click time, not at bind time.
            binding.textView.setOnClickListener {
                listener.onFontSelected(adapterPosition)
                binding.textView.background = ContextCompat.getDrawable(binding.textView.context, R.drawable.bg_gray3_radius8)

            }
            // The label is a fixed prefix, a zero, then adapterPosition plus one; the row at
            // position 2 ends in "03".
            binding.textView.text = "فونت 0${adapterPosition + 1}"


            // The item's selected flag alone picks the background, so a row rebound after its flag
            // changed shows the new state.
            if (item.selected)
                binding.textView.background = ContextCompat.getDrawable(binding.textView.context, R.drawable.bg_gray3_radius8)
            else
                binding.textView.background = ContextCompat.getDrawable(binding.textView.context, R.drawable.bg_gray2_radius8)
        }
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val current = getItem(position)
        // The holder is flagged so RecyclerView keeps it out of its recycled-view pool.
        holder.setIsRecyclable(false);
        if (current != null) {
            holder.bind(current, listener, position, context)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPlayerSettingBinding.inflate(inflater, parent, false)
        context = parent.context
        return FontViewHolder(binding)
    }

    fun attachListener(mListener: OnFontClickListener) {
        this.listener = mListener
    }

    /** Redraws the row at [position] after its item changed in place. */
    fun updateItem(position: Int, item: SubtitleFontType) {
        // The item goes as a payload, but only the two-argument onBindViewHolder is overridden, so
        // the row is fully rebound.
        notifyItemChanged(position, item)
    }

    companion object {
        private val COMMENT_COMPARATOR = object : DiffUtil.ItemCallback<SubtitleFontType>() {
            // Both callbacks use equals, so an item whose fields change counts as a new item, and
            // DiffUtil reports a removal plus an insertion rather than a change.
            override fun areItemsTheSame(oldItem: SubtitleFontType, newItem: SubtitleFontType): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: SubtitleFontType, newItem: SubtitleFontType): Boolean {
                return oldItem == newItem
            }
        }
    }

    interface OnFontClickListener {
        fun onFontSelected(position: Int)
    }
}

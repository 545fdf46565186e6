/*
 * Shows subtitle styles as tappable rows labelled with each style's name, and highlights the one
 * whose selected flag is set. setItems hands the list to ListAdapter, and updateItem asks for one
 * row to be rebound after its item changed. onCreateViewHolder records the parent's context, and
 * onBindViewHolder passes that context and the listener to LabelViewHolder.bind. attachListener
 * must run before any row is bound. A tap highlights the tapped row first and then reports its
 * position. Any other row is redrawn only when it is rebound.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.SubtitleStyle
import ir.telsano.tmk.R
import ui.binding.ItemPlayerSettingBinding

class LabelAdapter : ListAdapter<SubtitleStyle, LabelAdapter.LabelViewHolder>(COMMENT_COMPARATOR) {

    /**
     * This is lateinit, so onBindViewHolder throws if attachListener has not been called before
     * the first bind.
     */
    lateinit var listener: OnLabelClickListener
    lateinit var context: Context

    class LabelViewHolder(
            private val binding: ItemPlayerSettingBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SubtitleStyle, listener: OnLabelClickListener, position: Int, context: Context) {

            // The highlight is set before the listener runs, so code in onLabelSelected that
            // rebinds this row overrides it with the item's own selected flag.
            binding.textView.setOnClickListener {
                binding.textView.background = ContextCompat.getDrawable(binding.textView.context, R.drawable.bg_gray3_radius8)
                // adapterPosition is the holder's position when tapped, which can differ from the
                // position it was bound at.
                listener.onLabelSelected(adapterPosition)
            }
            binding.textView.text = item.name


            // Both branches set a background, so a rebound row always reflects the current flag.
            if (item.selected)
                binding.textView.background = ContextCompat.getDrawable(binding.textView.context, R.drawable.bg_gray3_radius8)
            else
                binding.textView.background = ContextCompat.getDrawable(binding.textView.context, R.drawable.bg_gray2_radius8)

        }
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        val current = getItem(position)
        // The holder is marked non-recyclable, so RecyclerView does not return it to its view
        // pool.
        holder.setIsRecyclable(false);
        if (current != null) {
            holder.bind(current, listener, position, context)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPlayerSettingBinding.inflate(inflater, parent, false)
        context = parent.context
        return LabelViewHolder(binding)
    }

    fun attachListener(mListener: OnLabelClickListener) {
        this.listener = mListener
    }

    /** Shows [items]; the list instance is kept, so later changes to its rows show through [updateItem]. */
    fun setItems(items: List<SubtitleStyle>) {
        submitList(items)
    }

    /** Redraws the row at [position] after its item changed in place. */
    fun updateItem(position: Int, item: SubtitleStyle) {
        // The payload is not read by this adapter, because only the two-argument onBindViewHolder
        // is overridden, so the whole row binds again.
        notifyItemChanged(position, item)
    }

    companion object {
        private val COMMENT_COMPARATOR = object : DiffUtil.ItemCallback<SubtitleStyle>() {
            // Because equals is used for identity too, an edited style is diffed as removed and
            // reinserted instead of changed.
            override fun areItemsTheSame(oldItem: SubtitleStyle, newItem: SubtitleStyle): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: SubtitleStyle, newItem: SubtitleStyle): Boolean {
                return oldItem == newItem
            }
        }
    }

    interface OnLabelClickListener {
        fun onLabelSelected(position: Int)
    }
}

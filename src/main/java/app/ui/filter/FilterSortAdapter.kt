/*
 * RecyclerView adapter for sort options that highlights one selected row and reports clicks
 * through itemClick. The FilterType given at construction is matched when its row is first bound
 * and then cleared, after which selectedPosition alone decides the highlight.
 */
package app.ui.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.telsano.tmk.R
import ir.telsano.tmk.models.FilterModel
import ir.telsano.tmk.models.FilterType
import ui.binding.TextViewBinding

class FilterSortAdapter(
    private val itemClick: ((FilterModel) -> Unit)?,
    private var selectedSort: FilterType?,
) : RecyclerView.Adapter<FilterSortAdapter.FilterViewHolder>() {

    private val items = mutableListOf<FilterModel>()
    /**
     * lastSelectedPosition lets a click redraw the previously highlighted row, so it loses its red
     * stroke.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION
    private var lastSelectedPosition: Int = RecyclerView.NO_POSITION

    fun submitItems(newItems: List<FilterModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sort_filter, parent, false)
        val holder = FilterViewHolder(view.rootView)
        holder.itemView.setOnClickListener {
            lastSelectedPosition = selectedPosition
            selectedPosition = holder.adapterPosition
            notifyItemChanged(lastSelectedPosition)
            notifyItemChanged(selectedPosition)

            itemClick?.invoke(items[selectedPosition])
        }
        return holder
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)

        // Both branches set a background because recycled holders keep the drawable of their
        // previous row.
        if (selectedPosition == holder.adapterPosition) {
            holder.binding.textView.setBackgroundResource(R.drawable.bg_gray_red_stroke)
        } else {
            holder.binding.textView.setBackgroundResource(R.drawable.rounded_button_gray_dark)
        }

        // Highlight the preselected sort once and remember its position
        if (selectedSort != null && items[position].type == selectedSort) {
            holder.binding.textView.setBackgroundResource(R.drawable.bg_gray_red_stroke)
            selectedSort = null
            // Example: with the preselected type at position 3, binding row 3 sets
            // selectedPosition to 3, so a later tap on row 0 notifies rows 3 and 0.
            selectedPosition = holder.adapterPosition
        }
    }

    override fun getItemCount(): Int = items.size

    class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = TextViewBinding.bind(view)

        fun bind(item: FilterModel) {
            binding.textView.text = item.name
        }
    }

}

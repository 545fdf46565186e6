/*
 * RecyclerView adapter that shows filter names; setItems replaces the whole list and redraws every
 * row.
 */
package filters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.telsano.tmk.models.FilterModel
import ui.binding.FilterItemBinding

class FilterAdapter(private val onItemClickListener: FilterViewHolder.OnItemClickListener) :
    RecyclerView.Adapter<FilterViewHolder>() {

    private val list = mutableListOf<FilterModel>()
    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        // Each holder gets the adapter's own list object, so clicks read items that setItems
        // replaced in place without the holder being rebound.
        return FilterViewHolder(
            FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            list,
            onItemClickListener
        )
    }

    fun setItems(newItems: List<FilterModel>) {
        list.clear()
        list.addAll(newItems)
        // Every row is rebound, since no diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }
}

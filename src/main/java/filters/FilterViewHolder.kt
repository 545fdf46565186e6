/*
 * Binds one filter row and sends clicks on the whole row to the listener, along with the row's
 * position and item.
 */
package filters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.telsano.tmk.R
import ir.telsano.tmk.models.FilterModel
import ir.telsano.tmk.models.FilterType
import ui.binding.FilterItemBinding

class FilterViewHolder(
    private val binding: FilterItemBinding,
    private var list: List<FilterModel>,
    private var onItemClickListener: OnItemClickListener
) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
        itemView.setOnClickListener(this)
    }

    fun bind(currentItem: FilterModel) {
        // DOUBLED and FaSubtitle show string resources from the context, and any other type shows
        // the model's own name.
        when (currentItem.type) {
            FilterType.Filters.DOUBLED -> {
                binding.txtName.text=binding.root.context.getText(R.string.dubbing)
            }
            FilterType.Filters.FaSubtitle -> {
                binding.txtName.text=binding.root.context.getText(R.string.subtitle_fa)
            } else -> {
                binding.txtName.text = currentItem.name
            }
        }

    }

    override fun onClick(v: View?) {
        val position = adapterPosition
        // adapterPosition is NO_POSITION while the row is being removed or the adapter is waiting
        // for layout, and the click is ignored then.
        if (position == RecyclerView.NO_POSITION) return
        onItemClickListener.onItemClick(position, list[position])
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemFilterSelected: FilterModel)
    }
}

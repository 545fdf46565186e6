/*
 * Shows playback speed strings in ItemPlaySpeedBinding rows through the inner SpeedViewHolder,
 * which reads the adapter's selectedSpeedPosition to highlight the chosen row. A click on the row
 * or its text reports the speed string and its position through itemClick, and each bound view
 * carries both values as tags.
 */
package app.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ir.telsano.tmk.R
import ui.binding.ItemPlaySpeedBinding

class SpeedAdapter(
    private var list: ArrayList<String>,
    selectedSpeedPosition: Int,
    private val itemClick: (String, Int) -> Unit
) : RecyclerView.Adapter<SpeedAdapter.SpeedViewHolder>() {

    /**
     * Starts from the constructor value and can be read, but not set, from outside.
     */
    var selectedSpeedPosition = selectedSpeedPosition
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeedViewHolder {
        // The binding only supplies the root view here; the holder binds its own from that view.
        val binding = ItemPlaySpeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SpeedViewHolder(binding.root, itemClick)
    }

    override fun onBindViewHolder(holder: SpeedViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * View holder for a single playback speed item
     */
    inner class SpeedViewHolder(itemView: View, private val itemClick: (String, Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemPlaySpeedBinding.bind(itemView)
        fun bind(item: String){
            // The first row takes focus whenever it is bound.
            if (bindingAdapterPosition == 0) itemView.requestFocus()
            if (bindingAdapterPosition == selectedSpeedPosition) {
                itemView.isSelected = true
                itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_gray3_radius8)
            }
            // Speed "1" uses the normal string; any other value, e.g. "1.5", uses play_speed_num,
            // each with the speed as format argument.
            if (item == "1") {
                binding.tvSetting.text = itemView.context.getString(R.string.normal, item)
            }
            else {
                binding.tvSetting.text = itemView.context.getString(R.string.play_speed_num, item)
            }
            binding.root.setOnClickListener {
                // The position is read at click time, so it reflects where the holder is bound at
                // that moment.
                itemClick.invoke(item, bindingAdapterPosition)
            }

            binding.tvSetting.setOnClickListener {
                itemClick.invoke(item, bindingAdapterPosition)
            }
            itemView.setTag(R.id.TAG_SPEED, item)
            itemView.setTag(R.id.TAG_SPEED_POSITION, absoluteAdapterPosition)
        }
    }
}

/*
 * Lists Voice names in item_player_setting rows, passing the click callback and the list to each
 * VoiceViewHolder. Unlike the quality list, the highlighted row here comes from each Voice's own
 * isSelected flag.
 */
package app.player.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import player.Voice
import ir.telsano.tmk.R

class VoiceSelectionAdapter(
    private val list: List<Voice>,
    private val selectedVoice: String,
    private val itemClick: (Int, List<Voice>) -> Unit
) : RecyclerView.Adapter<VoiceViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VoiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_player_setting, parent, false)
        return VoiceViewHolder(view, itemClick, list)
    }

    override fun onBindViewHolder(holder: VoiceViewHolder, position: Int) {
        // A single voice leaves no choice, so its row is disabled.
        if (list.size == 1) {
            holder.tvVoice.isEnabled = false
        }
        // Selected rows get the bg_gray3_radius8 background.
        if (list[position].isSelected) {
            holder.tvVoice.background =
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_gray3_radius8
                )
        }
        holder.tvVoice.text = list[position].name
    }

    override fun getItemCount(): Int {
        return list.size
    }
}

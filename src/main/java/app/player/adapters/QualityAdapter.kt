/*
 * Lists QualityItem names in item_player_setting rows, passing the click callback and the list to
 * each QualityViewHolder. The row whose position equals selectedQuality gets the bg_gray3_radius8
 * background.
 */
package app.player.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import player.QualityItem
import ir.telsano.tmk.R

class QualityAdapter(
    private val list: List<QualityItem>,
    private val selectedQuality: Int,
    private val itemClick: (Int, List<QualityItem>) -> Unit
) :
    RecyclerView.Adapter<QualityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QualityViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_player_setting, parent, false)
        return QualityViewHolder(view, itemClick, list)
    }

    override fun onBindViewHolder(holder: QualityViewHolder, position: Int) {
        // With only one quality there is nothing to switch to, so the row is disabled.
        if (list.size == 1) {
            holder.tvQuality.isEnabled = false
        }
        // selectedQuality is compared with the position, so it is an index into list rather than
        // an id.
        if (this.selectedQuality == position) {
            holder.tvQuality.background =
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_gray3_radius8)
        }
        holder.tvQuality.text = list[position].name
    }

    override fun getItemCount() = list.size
}

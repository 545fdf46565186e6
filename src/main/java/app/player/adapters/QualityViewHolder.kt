/*
 * Holds one quality row whose single TextView, when tapped, sends the row's current adapter
 * position and the full quality list to itemClick.
 */
package app.player.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import player.QualityItem
import ir.telsano.tmk.R

class QualityViewHolder(itemView: View, private val itemClick: (Int, List<QualityItem>) -> Unit, private val list: List<QualityItem>) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

     val tvQuality = itemView.findViewById<TextView>(R.id.tv_setting)!!

     init {
        tvQuality.setOnClickListener(this)
     }

    override fun onClick(v: View?) {
        // Only taps on the tv_setting view are forwarded.
        when (v?.id) {
            R.id.tv_setting -> itemClick(bindingAdapterPosition,list)
        }
    }
}

/*
 * Holds one subtitle row for LanguageAdapter; tapping its text sends the row's current adapter
 * position and the full subtitle list to itemClick.
 */
package app.player.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Subtitle
import ir.telsano.tmk.R

class SubtitleViewHolder(itemView: View, private val itemClick: (Int, List<Subtitle>) -> Unit, private val list: MutableList<Subtitle>) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

     val tvSubtitle = itemView.findViewById<TextView>(R.id.tv_setting)!!

     init {
        tvSubtitle.setOnClickListener(this)
     }

    override fun onClick(v: View?) {
        // Only the tv_setting view forwards a tap.
        when (v?.id) {
            R.id.tv_setting -> itemClick(bindingAdapterPosition,list)
        }
    }
}

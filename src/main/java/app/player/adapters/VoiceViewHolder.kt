/*
 * Holds one voice row; tapping its text sends the row's adapter position, read at tap time, and
 * the full voice list to itemClick.
 */
package app.player.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import player.Voice
import ir.telsano.tmk.R

class VoiceViewHolder(itemView: View, private val itemClick: (Int, List<Voice>) -> Unit, private val list: List<Voice>) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

     val tvVoice = itemView.findViewById<TextView>(R.id.tv_setting)!!

     init {
        tvVoice.setOnClickListener(this)
     }

    override fun onClick(v: View?) {
        // Other view ids are ignored.
        when (v?.id) {
            R.id.tv_setting -> itemClick(bindingAdapterPosition,list)
        }
    }
}

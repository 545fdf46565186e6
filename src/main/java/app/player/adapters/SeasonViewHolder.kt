/*
 * Holds one season row; tapping its title passes the row's current adapter position and the full
 * season list to an OnSeasonClickListener, which decides what follows.
 */
package app.player.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Season2
import ir.telsano.tmk.R

class SeasonViewHolder(itemView: View, private val onItemClickListener: OnSeasonClickListener, private val list: List<Season2>) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    val tvTitle = itemView.findViewById<TextView>(R.id.tv_season_title)!!

    init {
        tvTitle.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        onItemClickListener.onSeasonClick(bindingAdapterPosition, list)
    }

    interface OnSeasonClickListener {
        fun onSeasonClick(position: Int, list: List<Season2>)
    }
}

/*
 * Holds one episode row's image, title and progress views; a tap anywhere on the row hands the
 * row's adapter position and the full episode list to an OnEpisodeClickListener.
 */
package app.player.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Episode
import ir.telsano.tmk.R

class EpisodeViewHolder(
    itemView: View,
    private val epizodlist: List<Episode>,
    private val onEpisodesClickListener: OnEpisodeClickListener
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * The !! makes a layout lacking any of these ids fail when the holder is built.
     */
    val imgEpisode: ImageView = itemView.findViewById<ImageView>(R.id.iv_episode_background)!!
    val txtEpisode: TextView = itemView.findViewById<TextView>(R.id.tv_episode_title)!!

    private val loading: View = itemView.findViewById<View>(R.id.pb_episode_loading)!!

    init {
        itemView.setOnClickListener(this)
    }

    /** Shows the row's progress while the picked episode is being opened. */
    fun setLoading(isLoading: Boolean) {
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        // The position is read at tap time, so it matches the row's current binding.
        onEpisodesClickListener.onEpisodeClick(
           bindingAdapterPosition,
            epizodlist
        )
    }

    interface OnEpisodeClickListener {
        fun onEpisodeClick(position: Int, episodes: List<Episode>)
    }
}

package app.player.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Episode
import ir.telsano.tmk.R

/**
 * The whole row is clickable. It reports the list given at construction, not the adapter's current
 * data.
 */
class EpisodeViewHolder(
    itemView: View,
    private val epizodlist: List<Episode>,
    private val onEpisodesClickListener: OnEpisodeClickListener
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    val imgEpisode: ImageView = itemView.findViewById(R.id.iv_episode_background)
    val txtEpisode: TextView = itemView.findViewById(R.id.tv_episode_title)

    init {
        itemView.setOnClickListener(this)
    }

    /**
     * `bindingAdapterPosition` can be `RecyclerView.NO_POSITION` (-1) while the item is being
     * removed.
     */
    override fun onClick(v: View?) {
        onEpisodesClickListener.onEpisodeClick(
           bindingAdapterPosition,
            epizodlist
        )
    }

    interface OnEpisodeClickListener {
        fun onEpisodeClick(position: Int, episodes: List<Episode>)
    }
}

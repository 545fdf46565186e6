/*
 * Binds Episode entries to item_episode_player rows. Each EpisodeViewHolder gets the whole list
 * and the click listener, and each row shows the poster through AppUtils.loadRoundedImage and a
 * label with the one-based episode number.
 */
package app.player.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.Episode
import app.utils.AppUtils
import ir.telsano.tmk.R

class EpisodesAdapter(
    private val context: Context,
    private val list: List<Episode>,
    private var onEpisodesClickListener: EpisodeViewHolder.OnEpisodeClickListener
) : RecyclerView.Adapter<EpisodeViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_episode_player, parent, false)
        return EpisodeViewHolder(view, list, onEpisodesClickListener)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        if (list[position].isSeries == true) {
        } else {
        }

        // Rows whose posterPath is null make no image load call.
        list[position].posterPath?.let { img ->
            AppUtils.loadRoundedImage(
                img,
                holder.imgEpisode,
                true
            )
        }
        // Position 2 reads as the label followed by 3.
        holder.txtEpisode.text = StringBuilder().append(" قسمت ")
            .append(position + 1).toString()

        // Clears the holder's loading state on each bind.
        holder.setLoading(false)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}

/*
 * Shows one numbered row per Season2 entry, inflating series_player_list_items and handing the
 * list and click listener to each SeasonViewHolder, which handles clicks. Each row's title is a
 * fixed label plus its one-based position, and the entry's selected flag picks between a larger
 * gray5 style and a smaller gray3 style.
 */
package app.player.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.Season2
import ir.telsano.tmk.R

class EpisodeListAdapter(
    private var list: List<Season2>,
    private var onItemClickListener: SeasonViewHolder.OnSeasonClickListener
) : RecyclerView.Adapter<SeasonViewHolder>() {

    /**
     * Uses the position as the item id, so ids follow positions rather than items.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        return SeasonViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.series_player_list_items, parent, false),
            onItemClickListener,
            list
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        // Position 0 shows the label followed by 1.
        holder.tvTitle.text = buildString{ append("فصل ").append(position + 1) }

        if (list[position].selected) {
            holder.tvTitle.textSize = 20f
            holder.tvTitle.setTextColor(
                ContextCompat.getColor(holder.tvTitle.context, R.color.gray5)
            )
        } else {
            holder.tvTitle.textSize = 16f
            holder.tvTitle.setTextColor(
                ContextCompat.getColor(holder.tvTitle.context, R.color.gray3)
            )
        }
    }
}

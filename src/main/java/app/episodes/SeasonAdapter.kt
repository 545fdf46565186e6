/*
 * Shows seasons in a RecyclerView, one text row each, and reports taps by position. The adapter
 * keeps its own copy of the list, filled by setSeasons. Each view holder gets the click callback
 * and the highlighted index when it is created. Binding writes the title in Persian digits and
 * styles the row whose position equals that index.
 */
package app.episodes

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.Season
import app.utils.toPersianDigits
import ir.telsano.tmk.R
import ui.binding.ItemSeasonBinding

class SeasonAdapter(private val itemClick: ((Int) -> Unit)?,private val previousPosition: Int)
    : RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>() {

    /**
     * Replaced wholesale by setSeasons; its size is what getItemCount reports.
     */
    private val seasons = ArrayList<Season>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val binding = ItemSeasonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SeasonViewHolder(binding.root, itemClick,previousPosition)
    }

    fun setSeasons(newSeasons: List<Season>) {
        seasons.clear()
        seasons.addAll(newSeasons)
        // Redraws every row, since no finer change information is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return seasons.size
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        holder.bind(seasons[position],position)
    }

    class SeasonViewHolder(private val parent: View, private val itemClick: ((Int) -> Unit)?,private val previousPosition: Int)
        : RecyclerView.ViewHolder(parent) {
        private val binding = ItemSeasonBinding.bind(parent)

        fun bind(season: Season,position:Int) {
            season.title?.let {
                binding.textView.text = it.toPersianDigits()
            }
            // The previously selected season is shown bold and larger
            if (position == previousPosition){
                binding.textView.typeface =
                    ResourcesCompat.getFont(parent.context, R.font.yekan_bold)
                binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
            }else{
                binding.textView.typeface =
                    ResourcesCompat.getFont(parent.context, R.font.yekan_regular)
                binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
            }
            binding.root.setOnClickListener {
                // Uses the holder's position at tap time, not the bound position; a null callback
                // makes the tap do nothing.
                itemClick?.invoke(adapterPosition)
            }
        }
    }
}

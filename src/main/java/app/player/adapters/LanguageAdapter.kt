/*
 * Feeds subtitle choices to SubtitleViewHolder rows: each shows a language name looked up through
 * AppUtils, or the off label for language -1, highlighted when that label equals selectedSubtitle;
 * taps reach itemClick through the holder.
 */
package app.player.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.config.ConfigItem
import app.model.Subtitle
import app.utils.AppUtils
import ir.telsano.tmk.R

class LanguageAdapter(private val languageList: List<ConfigItem>?, private val list: MutableList<Subtitle>, private val selectedSubtitle: String, private val itemClick: (Int, List<Subtitle>) -> Unit) : RecyclerView.Adapter<SubtitleViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubtitleViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_player_setting, parent, false)
        return SubtitleViewHolder(itemView, itemClick,list)
    }

    override
    fun onBindViewHolder(holder: SubtitleViewHolder, position: Int) {
        // Only a one-entry list disables its row, so that lone choice can't be tapped.
        if (list.size == 1) {
            holder.tvSubtitle.isEnabled = false
        }
        // A null language leaves the text null; a match between the looked-up name and
        // selectedSubtitle highlights the row.
        holder.tvSubtitle.text = list[position].language?.let {
            var s = AppUtils.getLanguageName(it,languageList)
            if (s == selectedSubtitle)
                holder.tvSubtitle.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_gray3_radius8)

            s
        }
        // A language of -1 stands for subtitles turned off
        val off = list[position].language
        // Runs after the name lookup and overrides its text, e.g. languages [-1, x] with
        // selectedSubtitle equal to the off string highlight row 0.
        if (off != null && off == -1) {
            holder.tvSubtitle.text = holder.itemView.context.getString(R.string.off)
            if (selectedSubtitle == holder.itemView.context.getString(R.string.off))
                holder.tvSubtitle.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_gray3_radius8)
        }
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override
    fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

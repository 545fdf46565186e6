/*
 * Adapter for search result cards. Each card is sized to a fixed fraction of the screen width and
 * filled from the result's source fields. setItems replaces all results, and a tap passes the
 * bound result to the optional itemClick callback.
 */
package filters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.SearchResults
import app.utils.AppUtils
import app.utils.gone
import app.utils.hide
import app.utils.show
import app.utils.toPersianDigits
import ui.binding.MediaListItemBinding

class ResultAdapter(private val itemClick: ((SearchResults) -> Unit)?) :
    RecyclerView.Adapter<ResultAdapter.ResultViewHolder>() {

    private val results = mutableListOf<SearchResults>()
    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        holder.bind(results[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val viewHolder = MediaListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            ResultViewHolder(this,itemClick)
        }
        // Each item takes a fixed share of the screen width
        val width = (parent.context.resources.displayMetrics.widthPixels / 3.4)
        val layoutParams = viewHolder.itemView.layoutParams
        layoutParams.width = width.toInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        viewHolder.itemView.layoutParams = layoutParams
        return viewHolder
    }

    fun setItems(newItems: List<SearchResults>) {
        results.clear()
        results.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return results.size
    }

    class ResultViewHolder(
        private val parent: MediaListItemBinding,
        private val itemClick: ((SearchResults) -> Unit)?
    ) : RecyclerView.ViewHolder(parent.root) {
        fun bind(search: SearchResults) {
            parent.tvBadge.hide()
            // When source is null, only the badge is hidden and the click listener is set.
            search.source?.run {
                // Clearing the image first keeps a recycled holder from showing the previous
                // poster while the new one loads.
                parent.imgView.setImageDrawable(null)
                posterUrl?.let {
                    AppUtils.loadRoundedImage(it, parent.imgView, true)
                }
                parent.tvTitle.text = persianTitle
                parent.tvYear.text = ""
                publishDate?.let {
                    // Only the first four characters of publishDate are kept, then passed through
                    // toPersianDigits; the text is reset beforehand, so a missing date leaves it
                    // empty.
                    parent.tvYear.text = it.substring(0, 4).toPersianDigits()
                }
                // isDouble is a string and counts only when it starts with "1"; a null value hides
                // the icon.
                if (isDouble?.startsWith("1") == true)
                    parent.ivDubbing.show()
                else
                    parent.ivDubbing.hide()

                if (isSeries == 1)
                    parent.ivSeries.show()
                else
                    parent.ivSeries.gone()

            }
            // The listener is replaced on each bind, so a recycled row reports its current result.
            itemView.setOnClickListener {
                itemClick?.invoke(search)
            }
        }
    }
}

package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.MediaItem
import app.utils.AppUtils
import app.utils.gone
import app.utils.hide
import app.utils.show
import app.utils.toPersianDigits
import enums.BannerType
import ui.binding.ItemMainHomeBinding

/**
 * Poster cells (item_main_home) for grids and horizontal strips. A tap reports the item with
 * BannerType.Series or BannerType.Movie and its id; a long press goes to a [Listener].
 * [isForHome] sizes a cell to a share of the screen width, for horizontal strips; otherwise the
 * cell fills its grid column. [isMovie] marks lists that hold movies only.
 */
class CategoryItemAdapter(
    private val isForHome: Boolean = false,
    private val isMovie: Boolean = false,
    private val onClick: (MediaItem, BannerType, Int?) -> Unit,
) : ListAdapter<MediaItem, CategoryItemAdapter.PosterViewHolder>(DIFF) {

    /** Marker for hosts that only take the click callback. */
    interface OnItemClickListener

    interface Listener : OnItemClickListener {
        /** [resume] is the item's id, [position] its place in the list. */
        fun onWatchHistoryLongClick(resume: Int, push: Boolean, position: Int) {}
    }

    private var listener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) = setListener(listener)

    fun setItems(items: List<MediaItem>) {
        submitList(items.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterViewHolder {
        val binding = ItemMainHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (isForHome && parent is RecyclerView && parent.layoutManager?.canScrollHorizontally() == true) {
            binding.root.layoutParams = binding.root.layoutParams.apply {
                width = (parent.context.resources.displayMetrics.widthPixels / 3.4).toInt()
            }
        }
        return PosterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PosterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class PosterViewHolder(private val binding: ItemMainHomeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MediaItem) {
            (item.posterPath ?: item.poster)?.let { AppUtils.loadRoundedImage(it, binding.imgView, true) }
            binding.tvTitle.text = item.titleFa ?: item.titleEn.orEmpty()
            binding.tvYear.text = item.publishDate?.toString()?.toPersianDigits().orEmpty()
            binding.tvImdbRank.text = item.imdbRank?.toString().orEmpty()
            binding.tvBadge.hide()
            if (item.badge == 1) binding.ivDubbing.show() else binding.ivDubbing.hide()
            val series = !isMovie && item.isSeries == true
            if (series) binding.ivSeries.show() else binding.ivSeries.gone()
            itemView.setOnClickListener {
                onClick(item, if (series) BannerType.Series else BannerType.Movie, item.id)
            }
            itemView.setOnLongClickListener {
                val host = listener as? Listener ?: return@setOnLongClickListener false
                val id = item.id ?: return@setOnLongClickListener false
                host.onWatchHistoryLongClick(id, true, bindingAdapterPosition)
                true
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<MediaItem>() {
            override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem) = oldItem == newItem
        }
    }
}

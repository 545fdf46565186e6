/*
 * Shows a list of episodes as rows, each with a poster, an episode number taken from its list
 * position, its duration, a watched mark, its download state and like/dislike buttons. The owner
 * supplies items through ListAdapter's submitList, whose diffing uses EPISODES_COMPARATOR, and
 * must call setEpisodeListener before the first row is bound. Each bind first resets the recycled
 * row and then applies the item's state. Row and download taps go to the EpisodeListener, while
 * like and dislike taps go to the constructor's likeCallBack.
 */
package app.episodes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.MovieDetailResponse
import app.utils.AppUtils
import app.utils.ViewUtils
import app.utils.toPersianDigits
import ir.telsano.tmk.R
import ui.binding.EpisodesListItemBinding

/**
 * likeCallBack receives true for a like tap or false for a dislike tap, plus the tapped item and
 * its position at tap time; nothing in this adapter changes the item's like fields itself.
 */
class EpisodeAdapter(private val likeCallBack : ((Boolean , MovieDetailResponse, Int) -> Unit)) :
    ListAdapter<MovieDetailResponse, EpisodeAdapter.EpisodeViewHolder>(EPISODES_COMPARATOR) {
    /**
     * This is lateinit, so binding a row before setEpisodeListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: EpisodeListener
    /**
     * Overwritten with the parent's context each time a view holder is created, so it is set only
     * once at least one row has been created.
     */
    lateinit var context: Context

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        // The position is passed so the row title shows the item's place in the list, e.g.
        // position 0 reads as episode 1.
        getItem(position)?.let { holder.bind(it, listener, likeCallBack , position) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EpisodeViewHolder {
        val binding = EpisodesListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        context = parent.context
        return EpisodeViewHolder(binding)
    }

    fun setEpisodeListener(mListener: EpisodeListener) {
        listener = mListener
    }

    class EpisodeViewHolder(private val binding: EpisodesListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once from the inflated layout so each bind can restore it after a finished
         * download has swapped in ic_download_finished.
         */
        private val defaultDownloadIcon = binding.imgViewDownload.drawable

        fun bind(
            item: MovieDetailResponse,
            listener: EpisodeListener,
            likeCallBack: ((Boolean, MovieDetailResponse, Int) -> Unit),
            i: Int
        ) {
            // Coming-soon rows show the badge and hide the play icon with INVISIBLE rather than
            // GONE, so the layout keeps its space; a null flag counts as not coming soon.
            if (item.isComingSoon == true) {
                binding.tvSoonBadge.visibility = View.VISIBLE
                binding.imgViewPlay.visibility = View.INVISIBLE
            } else {
                binding.tvSoonBadge.visibility = View.INVISIBLE
                binding.imgViewPlay.visibility = View.VISIBLE
            }
            binding.txtViewTitleSeries.text = "قسمت ${i + 1}"
            item.posterPath?.let { AppUtils.loadRoundedImage(it, binding.imgView,true) }
            item.episodeLength?.let { binding.durationTxt.text = "${it.toInt()} دقیقه " }

            // A watched flag of 1 shows the mark and any other number hides it; when the flag is
            // null, the visibility is left as it was.
            item.isWatched?.let { if (it.toInt() == 1) binding.isWatchedImg.visibility = View.VISIBLE else binding.isWatchedImg.visibility = View.GONE }
            if (item.canDownload == true) ViewUtils.show(binding.imgViewDownload) else ViewUtils.hide(binding.imgViewDownload)
            // Holders are recycled, so the icon, percent text and progress bar are reset first;
            // otherwise a previous item's download state would carry over.
            binding.imgViewDownload.setImageDrawable(defaultDownloadIcon)
            ViewUtils.hide(binding.tvDownloadPercent)
            ViewUtils.hide(binding.progressDownload)
            // Exactly 100 marks a finished download, and the icon is shown even when canDownload
            // is false.
            item.downloadPercent?.let {
                if (it == 100) {
                    ViewUtils.show(binding.imgViewDownload)
                    binding.imgViewDownload.setImageResource(R.drawable.ic_download_finished)
                    ViewUtils.hide(binding.tvDownloadPercent)
                    ViewUtils.hide(binding.progressDownload)
                }
            }
            // Below 100 the icon gives way to the percent text and bar, e.g. 42 shows "42%" with
            // progress 42; a null value or one above 100 keeps the reset state.
            item.downloadPercent?.let {
                val downloadPrecent = it
                if (downloadPrecent < 100) {
                    ViewUtils.hide(binding.imgViewDownload)
                    ViewUtils.show(binding.tvDownloadPercent)
                    ViewUtils.show(binding.progressDownload)
                    binding.tvDownloadPercent.text = "$downloadPrecent%"
                    binding.progressDownload.progress = downloadPrecent
                }
            }

            // bindingAdapterPosition is read at click time, so it reflects any moves since this
            // bind; the row's binding is handed to the listener along with the item.
            binding.imgViewDownload.setOnClickListener {
                listener.onDownloadClick(item , bindingAdapterPosition, binding)
            }

            binding.root.setOnClickListener {
                listener.onItemClick(item, bindingAdapterPosition)
            }

            val colorDefault = ContextCompat.getColor(binding.root.context, R.color.white)

            // The like count is truncated to an integer and formatted by toPersianDigits.
            item.like?.let {
                binding.tvLike.text = toPersianDigits(it.toInt().toString())
            }

            // The count is set to white before updateLikeState runs, because that method recolours
            // it only for a liked item.
            binding.tvLike.apply {
                setTextColor(colorDefault)
            }
            updateLikeState(item.isLiked)

            // The count is read again from item.like after the callback, so any change the
            // callback makes to that field shows at once; the button colours are not refreshed
            // here.
            binding.linearLike.setOnClickListener {
                likeCallBack.invoke(true, item, bindingAdapterPosition)
                item.like?.let {
                    binding.tvLike.text = toPersianDigits(it.toInt().toString())
                }
            }
            binding.linearDislike.setOnClickListener {
                likeCallBack.invoke(false, item, bindingAdapterPosition)
            }
        }

        /**
         * Maps isLiked to button styles: 0 highlights dislike (white background, red icon), 1
         * highlights like (white background, green icon and count), and null or any other value
         * leaves both dark with white icons.
         */
        private fun updateLikeState(isLiked: Int?) {
            val context = binding.root.context
            when(isLiked) {
                0 -> {
                    binding.linearDislike.background = ContextCompat.getDrawable(context, R.drawable.bg_round_white)
                    binding.linearLike.background = ContextCompat.getDrawable(context, R.drawable.rounded_dark_button)
                    binding.ivLike.setColorFilter(ContextCompat.getColor(context, R.color.white))
                    binding.ivDislike.setColorFilter(ContextCompat.getColor(context, R.color.red_default))
                }

                1 -> {
                    binding.linearDislike.background = ContextCompat.getDrawable(context, R.drawable.rounded_dark_button)
                    binding.linearLike.background = ContextCompat.getDrawable(context, R.drawable.bg_round_white)
                    binding.ivLike.setColorFilter(ContextCompat.getColor(context, R.color.green_free))
                    binding.ivDislike.setColorFilter(ContextCompat.getColor(context, R.color.white))
                    binding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.green_free))
                }

                else -> {
                    binding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.white))
                    binding.ivLike.setColorFilter(ContextCompat.getColor(context, R.color.white))
                    binding.ivDislike.setColorFilter(ContextCompat.getColor(context, R.color.white))
                    binding.linearDislike.background = ContextCompat.getDrawable(context, R.drawable.rounded_dark_button)
                    binding.linearLike.background = ContextCompat.getDrawable(context, R.drawable.rounded_dark_button)
                }

            }

        }

    }

    interface EpisodeListener {
        fun onItemClick(item: MovieDetailResponse, type: Int)

        fun onDownloadClick(item: MovieDetailResponse, adapterPosition: Int, binding: EpisodesListItemBinding)
    }

    companion object {
        /**
         * Items match by id, and contents are compared with MovieDetailResponse's equals, so a
         * changed field rebinds the row only if equals takes that field into account.
         */
        private val EPISODES_COMPARATOR = object : DiffUtil.ItemCallback<MovieDetailResponse>() {
            override fun areItemsTheSame(
                oldItem: MovieDetailResponse,
                newItem: MovieDetailResponse
            ): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: MovieDetailResponse,
                newItem: MovieDetailResponse
            ): Boolean =
                oldItem == newItem
        }
    }
}

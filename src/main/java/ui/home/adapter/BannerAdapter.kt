/*
 * Renders full-width banner rows for a list of MediaItem, which submitItems replaces in full. Each
 * holder loads a banner image whose URL is built from the item id, plus a rounded poster, the
 * title, the year and a dub marker driven by the badge value. Taps go to the owner's callback with
 * BannerType.Banner and the item id.
 */
package ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.MediaItem
import app.utils.AppUtils
import app.utils.hide
import app.utils.show
import asset.AssetType
import ir.telsano.tmk.R
import enums.BannerType
import ui.binding.ItemFullBannerBinding

class BannerAdapter(
    private val itemClick: (MediaItem, BannerType, Int?) -> Unit
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    private val items = ArrayList<MediaItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = ItemFullBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return BannerViewHolder(
            view.root,
            itemClick
        )
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    fun submitItems(newItems: List<MediaItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    class BannerViewHolder(
        private val parent: View,
        private val itemClick: (MediaItem, BannerType, Int?) -> Unit
    ) : RecyclerView.ViewHolder(parent) {

        private val binding = ItemFullBannerBinding.bind(parent)

        fun bind(item: MediaItem) {
            // The font is looked up on every bind rather than once per holder.
            val typeFace = ResourcesCompat.getFont(binding.root.context, R.font.dana_bold)
            binding.tvTitle.typeface = typeFace

            // The banner image loads only when id is non-null, so a recycled row without an id
            // keeps the image it showed for an earlier item.
            item.id?.toInt()?.let { id ->
                val path = AppUtils.buildBannerUrl(binding.root.context,id, AssetType.Banners.part)
                AppUtils.loadImageTransformed(path, binding.ivFullBanner, 5, true)
            }

            // Poster and title follow the same rule: a null value leaves the recycled row's
            // previous content in place.
            item.poster?.let {
                AppUtils.loadRoundedImage(it, binding.ivPortrait,true)
            }

            item.titleFa?.let {
                binding.tvTitle.text = it
            }


            // Cleared first so that a row with no publish date does not show the year left over
            // from a recycled item.
            binding.tvYear.text = ""
            item.publishDate?.toInt()?.let {
                binding.tvYear.text = "$it"
            }

            // A badge of 1 shows the dub marker and any other value hides it. A null badge leaves
            // the visibility as an earlier bind set it.
            item.badge?.let {
                if (it.toInt() == 1) {
                    binding.tvDub.show()
                } else {
                    binding.tvDub.hide()
                }
            }

            // The id passed as the third argument may be null when the item has none.
            binding.root.setOnClickListener { itemClick(item, BannerType.Banner, item.id) }
        }

    }
}

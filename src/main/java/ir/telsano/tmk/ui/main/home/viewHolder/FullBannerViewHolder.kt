/*
 * Each holder has one BannerAdapter, set up once with a horizontal layout. bind passes each row's
 * banners to it, so a recycled holder only gets new items.
 */
package ir.telsano.tmk.ui.main.home.viewHolder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.MediaItem
import enums.BannerType
import ui.binding.BannerRcBinding
import ui.home.adapter.BannerAdapter

/** A home "long" banner row: a horizontal list of wide banners (BannerAdapter). */
class FullBannerViewHolder(
    parent: View,
    itemClick: (MediaItem, BannerType, Int?) -> Unit,
) : RecyclerView.ViewHolder(parent) {
    private val binding = BannerRcBinding.bind(parent)
    private val adapter = BannerAdapter(itemClick)

    init {
        binding.list.layoutManager =
            LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        // Nested scrolling is off for the inner list, so it does not drive the outer list's
        // scrolling.
        binding.list.isNestedScrollingEnabled = false
        binding.list.adapter = adapter
    }

    fun bind(items: List<MediaItem>) {
        adapter.submitItems(items)
    }
}

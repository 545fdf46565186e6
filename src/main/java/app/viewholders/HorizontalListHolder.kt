/*
 * Shows a list of media items as a horizontal row. The adapter and layout manager are created once
 * per holder and attached in the constructor. Each bind swaps in new data through submitItems, and
 * item clicks go straight to the callback the owner supplied.
 */
package app.viewholders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.MediaItem
import enums.BannerType
import ui.binding.BannerRcBinding
import adapters.CategoryItemAdapter

class HorizontalListHolder(parent: View,
                           private val itemClick: (item: MediaItem, bannerType: BannerType, pos: Int?) -> Unit) :
        RecyclerView.ViewHolder(parent) {
    private val binding = BannerRcBinding.bind(parent)
    private val mAdapter = CategoryItemAdapter(isForHome = true, onClick = itemClick)
    private val mLayoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)

    init {
        setupRecycler()
    }

    private fun setupRecycler() {
        binding.list.apply {
            adapter = mAdapter
            layoutManager = mLayoutManager
            // Lets the outer list handle vertical scroll gestures instead of this inner row.
            isNestedScrollingEnabled = false
            // Tells RecyclerView that item changes never alter its own size, so it can skip a
            // relayout.
            setHasFixedSize(true)
        }
    }

    fun submitItems(data: List<MediaItem>) {
        mAdapter.setItems(data)
    }
}

/*
 * Each holder owns one poster adapter and horizontal list, set up once in init. bind only swaps
 * the title, the see-all click and the adapter's items, so a recycled row reuses the same list.
 */
package ir.telsano.tmk.ui.main.home.viewHolder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CategoryItemAdapter
import app.model.Category
import app.model.CategoryBundle
import app.model.MediaItem
import enums.BannerType
import ui.binding.ImageListBinding

/**
 * A home "category" row: its title, a "see all" link that reports the category, and a horizontal
 * strip of its posters.
 */
class CategoryItemViewHolder(
    parent: View,
    itemClick: (MediaItem, BannerType, Int?) -> Unit,
    private val categoryClick: (Category) -> Unit,
) : RecyclerView.ViewHolder(parent) {
    private val binding = ImageListBinding.bind(parent)
    private val adapter = CategoryItemAdapter(isForHome = true, onClick = itemClick)

    init {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        // The inner strip takes no part in the outer list's nested scrolling.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = adapter
    }

    fun bind(bundle: CategoryBundle) {
        binding.tvTitle.text = bundle.category?.nameFa.orEmpty()
        // With no category the link does nothing; a null item list shows an empty strip.
        binding.tvSeeAll.setOnClickListener { bundle.category?.let(categoryClick) }
        adapter.setItems(bundle.items.orEmpty())
    }
}

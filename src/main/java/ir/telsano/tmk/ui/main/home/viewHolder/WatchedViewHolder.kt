/*
 * Shows a row of watched movies as a horizontal list with a "see all" label under a fixed title.
 * The constructor binds the views, attaches an adapter that passes each item click to the caller,
 * and sets up the label's click handler. bindItems then sets the title and font, passes the items
 * to the adapter, and decides whether the label is shown. A label click only reaches watchedMore
 * after bindItems has tagged it.
 */
package ir.telsano.tmk.ui.main.home.viewHolder

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.WatchedMovie
import ir.telsano.tmk.R
import jd.WatchedBinding
import qe.WatchedAdapter
import sg.ViewUtils
import zg.WatchedAction

class WatchedViewHolder(
    private val parent: View,
    itemClick: (item: WatchedMovie, action: WatchedAction, adapterPosition: Int) -> Unit,
    watchedMore: () -> Unit
) : RecyclerView.ViewHolder(parent) {

    private val binding: WatchedBinding = WatchedBinding.bind(parent)

    /**
     * Returning false for vertical scrolling means this row never scrolls vertically; only its
     * horizontal scrolling is active.
     */
    private val mLayoutManager =
        object : LinearLayoutManager(parent.context, HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

    private val mAdapter = WatchedAdapter(itemClick)

    init {
        setupRecyclerView()
        binding.tvSeeAll.setOnClickListener {
            // The tag is only set in bindItems when 10 or more items arrive, so clicks do nothing
            // before that.
            if (binding.tvSeeAll.tag == "MORE") {
                watchedMore.invoke()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = mAdapter
    }

    fun bindItems(items: List<WatchedMovie>) {
        val nameFont = ResourcesCompat.getFont(binding.root.context, R.font.yekan_medium)
        binding.tvTitle.typeface = nameFont
        binding.tvTitle.text = parent.context.getString(R.string.watch_continue)
        mAdapter.setItems(items)
        // For example, 9 items hide the label, while 10 items show it and tag it "MORE".
        if (items.size < 10) {
            ViewUtils.hide(binding.tvSeeAll)
        } else {
            ViewUtils.show(binding.tvSeeAll)
            binding.tvSeeAll.tag = "MORE"
        }
    }
}

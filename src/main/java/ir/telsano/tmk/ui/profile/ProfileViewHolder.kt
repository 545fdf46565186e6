/*
 * Shows one avatar in a list row. `bind` loads the item's picture, resized, through a cached
 * loader, and a tap anywhere on the row sends the adapter position and the whole list to the
 * listener given at construction.
 */
package ir.telsano.tmk.ui.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.binding.AvatarSelectionItemBinding
import app.model.GroupItem
import app.utils.AppUtils

class ProfileViewHolder(
    private val binding: AvatarSelectionItemBinding,
    private var onItemClickListener: OnItemClickListener,
    private var list: List<GroupItem>
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    fun bind(currentItem: GroupItem) {
        // When `appendSize` yields null, nothing is loaded, so a recycled row keeps whatever image
        // it showed before.
        with(AppUtils) { currentItem.picUrl.appendSize("200x200") }?.let {
            AppUtils.loadImageCached(it, binding.imgAvatr)
        }
    }

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // `bindingAdapterPosition` can be `NO_POSITION` (-1) while an adapter update is pending,
        // and it is passed on unchecked.
        onItemClickListener.onItemClick(
            bindingAdapterPosition,
            list
        )
    }

    interface OnItemClickListener {
        // Clicks are ignored unless an implementation overrides this.
        fun onItemClick(
            position: Int,
            data: List<GroupItem>
        ) {
        }
    }

}

/*
 * Binds a fixed list of GroupItem avatars to RecyclerView rows inflated from
 * AvatarSelectionItemBinding, and ProfileViewHolder does the binding for each row.
 */
package ir.telsano.tmk.ui.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.GroupItem
import ui.binding.AvatarSelectionItemBinding

class AvatarAdapter(
    private val list: List<GroupItem>,
    private var onItemClickListener: ProfileViewHolder.OnItemClickListener
) : RecyclerView.Adapter<ProfileViewHolder>() {

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        // The GroupItem at each position goes to the holder's bind, and positions stay between 0
        // and getItemCount minus one.
        list[position]?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        // Every holder gets the same listener and the whole list, which matches onItemClick's
        // position-plus-list signature.
        return ProfileViewHolder(
            AvatarSelectionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), onItemClickListener, list
        )
    }

    override fun getItemCount() = list.size


}

/*
 * Shows CastSearch entries in a RecyclerView, and ListAdapter diffs each submitted list with
 * PHOTO_COMPARATOR: rows match by castId and are redrawn when the items are not equal.
 * onCreateViewHolder stores the parent's context, and onBindViewHolder passes that context and the
 * listener to each holder. bindListener must therefore run before the first row is bound. Each
 * holder loads a 200x200 image built from castId, fills the name and role text, and on click
 * reports the castId as an Int.
 */
package cast

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.CastListItemBinding
import app.model.CastSearch
import app.utils.AppUtils

class CastAdapter : ListAdapter<CastSearch, CastAdapter.CastViewHolder>(PHOTO_COMPARATOR) {
    lateinit var context: Context
    /**
     * Lateinit, so binding a row before bindListener is called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: CastClickListener

    companion object {
        private val PHOTO_COMPARATOR = object : DiffUtil.ItemCallback<CastSearch>() {
            override fun areContentsTheSame(oldItem: CastSearch, newItem: CastSearch): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: CastSearch, newItem: CastSearch): Boolean =
                oldItem.castId == newItem.castId
        }
    }

    override fun onBindViewHolder(holder: CastViewHolder, position: Int) {
        getItem(position)?.let { cast ->
            holder.bind(cast, context, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastViewHolder {
        val binding = CastListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Overwritten on every holder creation, and only this property holds the context that
        // onBindViewHolder passes on.
        context = parent.context
        return CastViewHolder(binding)
    }

    fun bindListener(mlistener: CastClickListener) {
        this.listener = mlistener
    }

    class CastViewHolder(private val binding: CastListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            cast: CastSearch,
            context: Context,
            listener: CastClickListener
        ) {
            val size = "200x200"
            // When castId is null, no image URL is built and no load is requested for this row.
            cast.castId?.let {
                AppUtils.buildAssetUrlWithSize(
                    "casts",
                    AppUtils.mapDigits(it.toInt()),
                    size
                )
            }
                ?.let { imgLink -> AppUtils.loadImageCached(imgLink, binding.imageViewCast) }
            binding.txtCastName.text = cast.fullNameFa
            binding.txtCastRole.text = cast.roleName

            binding.root.setOnClickListener {
                // The listener receives castId converted with toInt, not the adapter position, and
                // a click on a row with a null castId does nothing.
                cast.castId?.let { castId ->
                    listener.onItemSelected(
                        castId.toInt()
                    )
                }
            }
        }

    }

    interface CastClickListener {
        fun onItemSelected(position : Int)
    }
}

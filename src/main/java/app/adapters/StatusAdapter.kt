/*
 * Lists active sessions, showing each one's IP, a platform icon and name, and a delete area per
 * row. The session marked isYou is painted red with white text. onCreateViewHolder stores the
 * parent's context, and onBindViewHolder passes the context and listener to StatusViewHolder.bind.
 * attachListener must run before the first bind. A tap on the delete area sends the row position
 * and its binding, so the caller can change that row's views directly.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.ActiveSessionUserResponse
import app.utils.AppUtils
import ir.telsano.tmk.R
import ui.binding.ActiveSessionItemListBinding

class StatusAdapter : ListAdapter<ActiveSessionUserResponse, StatusAdapter.StatusViewHolder>(COMMENT_COMPARATOR) {

    /**
     * This is lateinit; a bind that happens before attachListener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnStatusClickListener
    lateinit var context: Context

    class StatusViewHolder(
            private val binding: ActiveSessionItemListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ActiveSessionUserResponse, listener: OnStatusClickListener, position: Int, context: Context) {

            // The binding goes along with the position so the listener can update this row's own
            // views, such as the delete area.
            binding.relativeLayoutDelete.setOnClickListener { listener.onItemClick(adapterPosition, binding) }
            binding.txtViewIp.text = item.userIp
            // icon is a nullable resource id; when it is null, the image keeps whatever background
            // the layout gave it.
            if (item.icon != null)
                binding.imgViewType.setBackgroundResource(item.icon!!)

            // A null platform skips AppUtils, and the name text is set to null, which TextView
            // shows as empty.
            binding.txtViewName.text = item.platform?.let { AppUtils.getPlatformName(it) }
            // Only a true isYou restyles the row; false or null leave the colours from the
            // inflated layout untouched here.
            if (item.isYou == true) {
                binding.contentLayout.setBackgroundResource(R.color.red_default)
                binding.relativeLayoutDelete.setBackgroundResource(R.color.red_second)
                binding.txtViewName.setTextColor(context.getResources().getColor(R.color.white))
                binding.txtViewIp.setTextColor(context.getResources().getColor(R.color.white))


            }
        }
    }

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        val current = getItem(position)
        // The holder is flagged so RecyclerView keeps it out of the recycled-view pool.
        holder.setIsRecyclable(false);
        if (current != null) {
            holder.bind(current, listener, position, context)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ActiveSessionItemListBinding.inflate(inflater, parent, false)
        // This runs on every inflation, so the field holds the context of the most recent parent.
        context = parent.context
        return StatusViewHolder(binding)
    }

    fun attachListener(mListener: OnStatusClickListener) {
        this.listener = mListener
    }

    companion object {
        private val COMMENT_COMPARATOR = object : DiffUtil.ItemCallback<ActiveSessionUserResponse>() {
            override fun areItemsTheSame(oldItem: ActiveSessionUserResponse, newItem: ActiveSessionUserResponse): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ActiveSessionUserResponse, newItem: ActiveSessionUserResponse): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    interface OnStatusClickListener {
        /**
         * The position is adapterPosition read at tap time.
         */
        fun onItemClick(position: Int, binding: ActiveSessionItemListBinding)
    }
}

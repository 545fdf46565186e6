/*
 * Shows a comment's replies inside a parent row, one view per CommentsResponse. The owning row
 * must call attachListener before the list is bound, because each bind hands the lateinit listener
 * to the holder. Each holder fills text and avatar, sets delete and like icon visibility, and
 * wires icon clicks that report the reply's current adapter position plus the parentPosition
 * stamped on the reply by the parent row. The spoiler cover can be dismissed locally without any
 * callback.
 */
package app.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.CommentsResponse
import app.utils.AppUtils
import ui.binding.SubCommentListItemBinding

class SubCommentAdapter :
    ListAdapter<CommentsResponse, SubCommentAdapter.SubCommentViewHolder>(COMMENT_COMPARATOR) {

    /**
     * Reading this before attachListener throws UninitializedPropertyAccessException, which
     * happens on the first bind if no listener was attached.
     */
    lateinit var listener: SubCommentListener

    override fun onBindViewHolder(holder: SubCommentViewHolder, position: Int) {
        // As in the parent list, each bound holder is kept out of the recycled pool.
        holder.setIsRecyclable(false)
        val currentComment = getItem(position)
        if (currentComment != null) {
            holder.bind(currentComment, listener, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCommentViewHolder {
        val binding =
            SubCommentListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder stores no listener; it receives the adapter's current one on every bind.
        return SubCommentViewHolder(binding)
    }

    fun attachListener(listener: SubCommentListener) {
        this.listener = listener
    }

    class SubCommentViewHolder(
        private val binding: SubCommentListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            comment: CommentsResponse,
            listener: SubCommentListener,
            position: Int
        ) {
            comment.avatar?.let {
                AppUtils.loadImageWithPlaceholder(
                    it,
                    binding.imgViewSubAvatar
                )
            }

            binding.txtViewSubNameComment.text = comment.displayName
            binding.txtViewSubTimeComment.text = comment.createdDate
            binding.txtViewSubComment.text = comment.comment
            binding.txtViewSubLikeCount.text = comment.score.toString()

            if (comment.isOwner == true) {
                binding.imgViewSubDelete.visibility = View.VISIBLE
            }
            if (comment.isSpoil == 1) {
                binding.relativeLayoutSpoil.visibility = View.VISIBLE
            }
            binding.imgViewSubDelete.setOnClickListener {
                // Replies without parentPosition ignore the click; the parent row sets it before
                // submitting the list. This handler calls onSubReplyLike with the reply position
                // first and parentPosition second.
                val parentPosition: Int = comment.parentPosition ?: return@setOnClickListener
                listener.onSubReplyLike(
                    this.bindingAdapterPosition,
                    parentPosition
                )
            }

            // The unselected like icon reports through onSubReplyEdit, passing this reply's
            // binding.
            binding.imgViewSubLikeUnselected.setOnClickListener {
                val parentPosition: Int = comment.parentPosition ?: return@setOnClickListener
                listener.onSubReplyEdit(
                    this.bindingAdapterPosition,
                    binding,
                    parentPosition
                )
            }

            // The selected like icon reports through onSubReplyDelete, passing this reply's
            // binding.
            binding.imgViewSubLikeSelected.setOnClickListener {
                val parentPosition: Int = comment.parentPosition ?: return@setOnClickListener
                listener.onSubReplyDelete(
                    this.bindingAdapterPosition,
                    binding,
                    parentPosition
                )
            }

            /**
             * Close warning event
             */
            binding.btnReading.setOnClickListener {
                // Only this view's cover is hidden; isSpoil on the model is unchanged, so the next
                // bind with isSpoil 1 shows it again.
                binding.relativeLayoutSpoil.visibility = View.GONE
            }

            // A yourScore of 1 shows the selected like icon and any other value the unselected
            // one, so just one of the pair is visible and clickable.
            if (comment.yourScore == 1) {
                binding.imgViewSubLikeSelected.visibility = View.VISIBLE
                binding.imgViewSubLikeUnselected.visibility = View.INVISIBLE
            } else {
                binding.imgViewSubLikeSelected.visibility = View.INVISIBLE
                binding.imgViewSubLikeUnselected.visibility = View.VISIBLE
            }
        }
    }

    /**
     * position is the reply's index in this nested list; subPosition is the parent row's position.
     */
    interface SubCommentListener {
        fun onSubReplyEdit(position: Int, itemBinding: SubCommentListItemBinding, subPosition: Int)
        fun onSubReplyLike(position: Int, subPosition: Int)
        fun onSubReplyDelete(position: Int, itemBinding: SubCommentListItemBinding, subPosition: Int)
    }

    companion object {
        /**
         * Same rule as the parent list: whole-object equality for identity, id match for contents.
         */
        private val COMMENT_COMPARATOR = object : DiffUtil.ItemCallback<CommentsResponse>() {
            override fun areItemsTheSame(
                oldItem: CommentsResponse,
                newItem: CommentsResponse
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: CommentsResponse,
                newItem: CommentsResponse
            ): Boolean =
                oldItem.id == newItem.id
        }
    }
}

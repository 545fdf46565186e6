/*
 * Shows top-level comments in a RecyclerView, each row hosting its own nested list of replies. The
 * outer adapter diffs CommentsResponse lists, and each row holder binds text, avatar and icon
 * visibility, then feeds the comment's replies to a private SubCommentAdapter after stamping each
 * reply with the row's position. Clicks on row icons go straight to the CommentListener. Clicks
 * inside a reply reach the holder through SubCommentListener and are forwarded to a
 * CommentListener together with the row binding. The listener can be swapped with setListener, and
 * later binds pass the new one to holders.
 */
package app.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.CommentsResponse
import app.utils.AppUtils
import ui.binding.CommentListItemBinding
import ui.binding.SubCommentListItemBinding

/**
 * The listener is a var so setListener can replace it; onCreateViewHolder and onBindViewHolder
 * each read whatever value it holds at that moment.
 */
class CommentAdapter(private var listener: CommentListener) :
    ListAdapter<CommentsResponse, CommentAdapter.CommentViewHolder>(COMMENT_COMPARATOR) {

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        // Marks the holder as not recyclable, so RecyclerView keeps it out of its recycled pool
        // and the row's nested adapter stays with this holder.
        holder.setIsRecyclable(false)
        val currentComment = getItem(position)
        if (currentComment != null) {
            // This adapter position is the value written into every reply's parentPosition during
            // bind.
            holder.bind(currentComment, listener, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val binding =
            CommentListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder captures the listener current at creation; its SubCommentListener callbacks
        // use that captured value, while bind receives whichever listener the adapter holds when
        // it binds.
        return CommentViewHolder(binding, listener)
    }

    class CommentViewHolder(
        private val binding: CommentListItemBinding,
        private var listener: CommentListener
    ) : RecyclerView.ViewHolder(binding.root), SubCommentAdapter.SubCommentListener {

        /**
         * One nested adapter per row holder, created with the holder and reused on every bind.
         */
        private val subCommentAdapter = SubCommentAdapter()

        /**
         * Order matters: attachListener must run before the replies are bound, since
         * SubCommentAdapter reads its lateinit listener when binding and would throw if none was
         * attached. Layout manager and animator are set again on every bind.
         */
        fun bind(comment: CommentsResponse, listener: CommentListener, position: Int) {
            // An isSpoil value of 1 reveals the spoiler cover layout over this row.
            if (comment.isSpoil == 1) {
                binding.relativeLayoutSpoil.visibility = View.VISIBLE
            }
            val recyclerViewLayoutManager = LinearLayoutManager(binding.root.context)
            binding.recyclerViewReplies.layoutManager = recyclerViewLayoutManager
            binding.recyclerViewReplies.itemAnimator = DefaultItemAnimator()
            binding.recyclerViewReplies.adapter = subCommentAdapter
            subCommentAdapter.attachListener(this)
            // Stamps each reply with this row's position; e.g. a comment at position 3 with two
            // replies sets parentPosition = 3 on both, and reply click handlers pass that value
            // back up. The model objects themselves are changed, so the value stays until the next
            // bind.
            if (!comment.replies.isNullOrEmpty()) {
                for (i in comment.replies?.indices!!) {
                    comment.replies!![i].parentPosition = position
                }
            }
            // A null replies list is submitted as-is, which ListAdapter treats as an empty list.
            subCommentAdapter.submitList(comment.replies)
            // Without an avatar URL no image load is started and the view keeps what it already
            // shows.
            comment.avatar?.let {
                AppUtils.loadImageWithPlaceholder(
                    it,
                    binding.imgViewAvatar
                )
            }

            binding.txtViewNameComment.text = comment.displayName
            binding.txtViewTimeComment.text = comment.createdDate
            binding.txtViewComment.text = comment.comment
            binding.txtViewLikeCount.text = comment.score.toString()
            binding.txtViewReplyCount.text = comment.totalReplies.toString()

            if (comment.isOwner == true) {
                binding.imgViewDelete.visibility = View.VISIBLE
            }

            // INVISIBLE rather than GONE keeps the button's space in the layout when there are no
            // replies.
            if (comment.replies.isNullOrEmpty()) {
                binding.btnReadReplies.visibility = View.INVISIBLE
            } else {
                binding.btnReadReplies.visibility = View.VISIBLE
            }

            /**
             * Pin shown event
             */
            binding.imgViewPin.setOnClickListener {
                // Positions in click handlers are read at click time, not bind time, so they
                // follow later inserts and removals; the value is RecyclerView.NO_POSITION (-1) if
                // the holder is no longer bound to an item.
                listener.onReplyPin(bindingAdapterPosition, binding)
            }

            /**
             * Hide shown event
             */
            binding.imgViewHide.setOnClickListener {
                listener.onReplyHide(bindingAdapterPosition, binding)
            }

            /*
             * Open shown event
             */
            binding.imgViewOpen.setOnClickListener {
                listener.onReplyOpen(bindingAdapterPosition, binding)
            }

            /**
             * Delete comment
             */
            binding.imgViewDelete.setOnClickListener {
                listener.onReplyDelete(bindingAdapterPosition, binding)
            }

            /**
             * Shared comment
             */
            binding.imgViewShare.setOnClickListener {
                listener.onReplyShare(bindingAdapterPosition, binding)
            }

            // A yourScore of 1 shows the hide icon and keeps pin invisible; any other value, null
            // included, shows pin instead.
            if (comment.yourScore == 1) {
                binding.imgViewHide.visibility = View.VISIBLE
                binding.imgViewPin.visibility = View.INVISIBLE
            } else {
                binding.imgViewHide.visibility = View.INVISIBLE
                binding.imgViewPin.visibility = View.VISIBLE
            }
        }

        /**
         * Reply callbacks arrive with the reply's own position first and the parent row position
         * as subPosition, and are handed on with this row's binding added.
         */
        override fun onSubReplyEdit(
            position: Int,
            itemBinding: SubCommentListItemBinding,
            subPosition: Int
        ) {
            listener.onReplyEdit(position, binding, itemBinding, subPosition)
        }

        override fun onSubReplyDelete(
            position: Int,
            itemBinding: SubCommentListItemBinding,
            subPosition: Int
        ) {
            // A reply delete is routed to onReplyUpdate, while onReplyDelete is reached from the
            // row's delete icon.
            listener.onReplyUpdate(position, binding, itemBinding, subPosition)
        }

        override fun onSubReplyLike(
            position: Int,
            subPosition: Int
        ) {
            listener.onReplyLike(position, binding, subPosition)
        }
    }

    /**
     * Callbacks for row and reply actions; every method gets the row's CommentListItemBinding so
     * the receiver can change the row's views directly.
     */
    interface CommentListener {
        fun onReplyEdit(
            position: Int,
            binding: CommentListItemBinding,
            itemBinding: SubCommentListItemBinding,
            subPosition: Int
        )

        fun onReplyDelete(position: Int, binding: CommentListItemBinding)

        fun onReplyUpdate(
            position: Int,
            binding: CommentListItemBinding,
            itemBinding: SubCommentListItemBinding,
            subPosition: Int
        )

        fun onReplyLike(position: Int, binding: CommentListItemBinding, subPosition: Int)

        fun onReplyShare(position: Int, binding: CommentListItemBinding)

        fun onReplyOpen(position: Int, binding: CommentListItemBinding)

        fun onReplyPin(position: Int, binding: CommentListItemBinding)

        fun onReplyHide(position: Int, binding: CommentListItemBinding)
    }

    companion object {
        /**
         * Rows count as the same item only when equal as whole objects, and their contents as
         * unchanged when ids match.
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

    /**
     * Later create and bind calls use the new listener; holders already created keep the one they
     * were built with for reply callbacks.
     */
    fun setListener(listener: CommentListener) {
        this.listener = listener
    }

}

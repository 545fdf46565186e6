/*
 * Shows and manages the comment thread for one movie or series, whose kind, title and id come from
 * the launching intent. Pages of comments are requested through CommentViewModel, and the
 * observers in observeViewModel merge each result into the shared commentsResponse list that
 * CommentAdapter displays. Taps on list items come back through the CommentListener and
 * SubCommentListener callbacks: the activity updates like counts, icons and reply lists in the
 * views at once, then sends the matching request. The stateComment flag and positionIndex choose
 * whether the send button posts a new top-level comment or a reply to the comment at
 * positionIndex. pageIndex and itemIsLoading together control infinite scrolling.
 */
package ir.telsano.tmk.ui.comment

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.CommentAdapter
import app.comment.SubCommentAdapter
import request.body.CommentBody
import request.body.ScoreBody
import com.google.android.material.snackbar.Snackbar
import ui.binding.CommentBinding
import ui.binding.CommentListItemBinding
import ui.binding.SubCommentListItemBinding
import extensions.observe
import ir.telsano.tmk.R
import app.model.CommentsResponse
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.GsonUtils
import logging.Logger
import app.utils.AppUtils

class CommentActivity : CommentActivityBase(), CommentAdapter.CommentListener, View.OnClickListener,
    SubCommentAdapter.SubCommentListener {
    private lateinit var binding: CommentBinding

    private val TAG = "CommentActivity"
    /**
     * Id of the movie or series from the intent; new top-level comments are posted against it, and
     * it is the fallback when a replied-to comment has no id.
     */
    private var id: Int = 0
    /**
     * Comments in display order, shared with commentAdapter; indexes from adapter callbacks and
     * positionIndex point into this list, so each removal here must be mirrored in the adapter.
     */
    private var commentsResponse: MutableList<CommentsResponse> = mutableListOf()
    private var newCommentItems: MutableList<CommentsResponse> = mutableListOf()
    /**
     * Index in commentsResponse of the comment being replied to; set by openReplyBox and shifted
     * by deleteComment when an earlier comment is removed.
     */
    private var positionIndex = 0
    /**
     * Spoiler flag toggled by the spoil button and sent with both new comments and replies.
     */
    private var isSpoil = false
    private val commentAdapter = CommentAdapter(this)
    private var listAllCommentsItemsLiveData: MutableLiveData<List<CommentsResponse>> = MutableLiveData()
    /**
     * Gate for scroll paging: cleared when a bottom-of-list load starts and set again only when a
     * later page arrives with items, so only one page request is in flight at a time.
     */
    private var itemIsLoading = true
    /**
     * Next page to request; starts at 1 and goes up by one after each Ok page result, so the
     * observer can tell a first page from a later one.
     */
    private var pageIndex = 1
    private var pagelimit = 10
    /**
     * True means the send button posts a top-level comment; false means it posts a reply to the
     * comment at positionIndex.
     */
    private var stateComment: Boolean = true
    private val viewModel: CommentViewModel by viewModels()
    /**
     * Taken from the "movies" or "series" extra and passed unchanged as the first argument of
     * every view-model request.
     */
    private var type: String = ""
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel()
        val extras = intent.extras
        // A "movies" extra selects the movie keys, with the id read from "movieId"; otherwise the
        // "series" and "seriesId" keys are used, and id stays 0 when there are no extras at all.
        if (extras?.getString("movies") != null) {
            type = extras.getString("movies") ?: ""
            title = extras.getString("title") ?: ""
            id = extras.getInt("movieId")
        } else {
            type = extras?.getString("series") ?: ""
            title = extras?.getString("title") ?: ""
            if (extras != null) {
                id = extras.getInt("seriesId")
            }
        }
        Logger.log("onCreate: type: $type title: $title id: $id")

        // With a profile the send bar is shown; without one it is hidden and the list is
        // read-only. Both paths request page 1 with a limit of 10.
        if (viewModel.hasProfile()) {
            binding.relativeLayoutSend.visibility = View.VISIBLE
            AppUtils.showLoadingDialog(this)
            loadComments(type, id, pageIndex, 10)
        } else {
            binding.relativeLayoutSend.visibility = View.GONE
            // First page of comments
            if (commentsResponse.isEmpty()) {
                AppUtils.showLoadingDialog(this)
                loadComments(type, id, pageIndex, 10)
            } else {
                // A list that already holds items is shown directly without a request, and
                // pageIndex is advanced as the page observer would after a load.
                binding.progressBar.visibility = View.INVISIBLE
                bindHeader()
                setupRecyclerView(commentsResponse)
                pageIndex++
            }
        }
        setClickListeners()
        binding.edtTxtComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The spoiler toggle is offered only while the input holds text, and it is hidden
                // again when the input is cleared.
                if (binding.edtTxtComment.text != null && binding.edtTxtComment.text!!.length > 0) {
                    binding.relativeLayoutSpoil.visibility = View.VISIBLE
                } else binding.relativeLayoutSpoil.visibility = View.GONE
            }
        })
        binding.recyclerViewComment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list cannot move further down, so the
                // next page is requested only at the bottom and only while itemIsLoading allows
                // it.
                if (!binding.recyclerViewComment.canScrollVertically(1) && itemIsLoading) {
                    binding.progressBar.visibility = View.VISIBLE
                    itemIsLoading = false
                    loadComments(type, id, pageIndex, 10)
                }
            }
        })
    }

    override fun onReplyEdit(
        subReplyPosition: Int,
        binding: CommentListItemBinding,
        subcomments: SubCommentListItemBinding,
        position: Int
    ) {
        // Despite its name, this likes a reply. Without a profile it only shows a snackbar;
        // otherwise the icon and count change before the request is sent.
        if (!viewModel.hasProfile()) {
            showSnackbar("ابتدا وارد شوید", binding.root)
        } else {
            subcomments.imgViewSubLikeUnselected.visibility = View.INVISIBLE
            subcomments.imgViewSubLikeSelected.visibility = View.VISIBLE
            val json = GsonUtils.toJson(ScoreBody("true"))
            // The count is read back from the displayed text and written out again, so "4" becomes
            // "5"; it is not taken from the model.
            var counterLike = subcomments.txtViewSubLikeCount.text.toString().toInt()
            counterLike += 1
            subcomments.txtViewSubLikeCount.text = counterLike.toString()
            // The request goes only when the reply at subReplyPosition of the comment at position
            // exists and has an id.
            commentsResponse[position].replies?.get(subReplyPosition)?.id?.let { id ->
                updateLike(type, id, true)
            }
        }
    }

    override fun onSubReplyEdit(
        subReplyPosition: Int,
        subcomments: SubCommentListItemBinding,
        position: Int
    ) {

    }

    override fun onReplyDelete(
        position: Int,
        binding: CommentListItemBinding
    ) {
        if (!viewModel.hasProfile()) {
            showSnackbar("ابتدا وارد شوید", binding.root)
        } else {
            // The local removal and the delete request are both done in deleteComment.
            deleteComment(binding, position)
        }
    }

    override fun onSubReplyDelete(
        subReplyPosition: Int,
        subcomments: SubCommentListItemBinding,
        position: Int
    ) {
    }

    override fun onReplyLike(
        subReplyPosition: Int,
        binding: CommentListItemBinding,
        position: Int
    ) {
        if (!viewModel.hasProfile()) {
            showSnackbar("ابتدا وارد شوید", binding.root)
        } else {
            // Despite its name, this deletes a reply: the delete request goes first, then the
            // reply is removed from the model and the views.
            commentsResponse[position].replies?.get(subReplyPosition)?.id?.let { id ->
                removeLike(type, id)
            }
            // The reply count shown on the parent comment drops by one, read from and written back
            // to its text, for example "3" to "2".
            var replyCount = binding.txtViewReplyCount.text.toString().toInt()
            replyCount -= 1
            binding.txtViewReplyCount.text = replyCount.toString()
            // Without a profile the reply is left in place; otherwise the removal is applied only
            // when the parent's replies list is mutable, and the adapters are then refreshed so
            // the nested list matches the model.
            binding.subCommentLayout.visibility = View.GONE
            (commentsResponse[position].replies as? MutableList)?.removeAt(subReplyPosition)
            binding.recyclerViewReplies.adapter?.notifyItemRemoved(subReplyPosition)
            commentAdapter.notifyDataSetChanged()
            binding.recyclerViewReplies.adapter?.notifyDataSetChanged()
            commentAdapter.submitList(commentsResponse)
            binding.recyclerViewReplies.scrollToPosition(subReplyPosition)
        }
    }

    override fun onReplyUpdate(
        subReplyPosition: Int,
        binding: CommentListItemBinding,
        subcomments: SubCommentListItemBinding,
        position: Int
    ) {
        if (!viewModel.hasProfile()) {
            showSnackbar("ابتدا وارد شوید", binding.root)
        } else {
            //sub comment
            val json = GsonUtils.toJson(ScoreBody("false"))
            // Despite its name, this removes the like from a reply: the count drops by one and the
            // selected icon is swapped for the unselected one, mirroring onReplyEdit.
            var counterLike = subcomments.txtViewSubLikeCount.text.toString().toInt()
            counterLike -= 1
            subcomments.txtViewSubLikeCount.text = counterLike.toString()
            subcomments.imgViewSubLikeSelected.visibility = View.INVISIBLE
            subcomments.imgViewSubLikeUnselected.visibility = View.VISIBLE

            commentsResponse[position].replies?.get(subReplyPosition)?.id?.let { id ->
                updateLike(type, id, false)
            }
        }
    }

    override fun onSubReplyLike(subReplyPosition: Int, position: Int) {
    }

    /**
     * The outcome of the request comes back through the viewModel.like observer, which only shows
     * a toast; the optimistic count and icon changes are not rolled back.
     */
    private fun updateLike(type: String, id: Int, isLike: Boolean) {
        viewModel.setLike(type, id, isLike)
    }

    private fun observeViewModel() {
        // Receives every page result. A success on page 1 replaces the whole list, while a success
        // on a later page appends to it.
        observe(viewModel.pageIndex) {
            when (it) {
                is ApiResult.Ok -> {
                    if (it.body.success) {
                        // Page 1 covers both the first load and reloadFirstPage. The old items are
                        // cleared, the response list becomes commentsResponse, and the recycler
                        // view is set up again; with null data the list shows empty.
                        if (pageIndex == 1) {
                            commentsResponse.clear()
                            binding.progressBar.visibility = View.INVISIBLE
                            it.body.data?.let { data ->
                                commentsResponse = data as MutableList<CommentsResponse>
                            }
                            bindHeader()
                            setupRecyclerView(commentsResponse)
                        } else {
                            // A later page with items is appended in place to the shared list.
                            if (!it.body.data.isNullOrEmpty()) {
                                newCommentItems = it.body.data as MutableList<CommentsResponse>
                                newCommentItems.let { newItems ->
                                    commentsResponse.addAll(newItems)
                                    binding.progressBar.visibility = View.INVISIBLE
                                    // The inserted range begins at the old size; with 10 items
                                    // loaded and 10 new ones, the size is 20, so the range starts
                                    // at 10 and covers 10 items.
                                    commentAdapter.notifyItemRangeInserted(commentsResponse.size - newItems.size, newItems.size)
                                    commentAdapter.submitList(commentsResponse)
                                    commentAdapter.notifyDataSetChanged()
                                    pagelimit +=10
                                    // Re-opening the gate lets the next scroll to the bottom
                                    // request the following page.
                                    itemIsLoading = true
                                }
                            } else {
                                // An empty later page leaves itemIsLoading false, so reaching the
                                // bottom again sends no further page requests.
                                binding.progressBar.visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        binding.progressBar.visibility = View.INVISIBLE
                        AppUtils.hideLoadingDialog(this)
                    }
                    // This runs for each Ok result whether or not the success flag is set; after
                    // page 1 loads, pageIndex is 2, ready for the first scroll load.
                    pageIndex++
                }
                is ApiResult.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    AppUtils.hideLoadingDialog(this)
                    // The server's message is shown with the HTTP code only when the error body
                    // carries one.
                    it.bodyError.error?.let { error ->
                        AppUtils.showNetworkMessage(it.response.code, error, this)
                    }
                }
                is ApiResult.Exception -> {
                    AppUtils.hideLoadingDialog(this)
                    binding.progressBar.visibility = View.INVISIBLE
                    AppUtils.hideLoadingDialog(this)
                    // A thrown exception is turned into a readable message by AppUtils and shown
                    // as a toast.
                    val errType = AppUtils.getErrorMessage(it.exception, this)
                    AppUtils.showToast(this, errType)
                }
            }
        }

        // The list was already changed locally in deleteComment or onReplyLike; this observer only
        // reports the result.
        observe(viewModel.deleteComment) {
            when (it) {
                is ApiResult.Ok -> {
                    AppUtils.showToast(this, it.body.message)
                }
                is ApiResult.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    // On HTTP 401 a fixed toast is shown instead of the server's error message.
                    if (it.exception.code() == 401) {
                        AppUtils.showToast(this, "خطای احراز هویت")
                    } else {
                        AppUtils.hideLoadingDialog(this)
                        it.bodyError.error?.let { error ->
                            AppUtils.showNetworkMessage(it.response.code, error, this)
                        }
                    }
                }
                is ApiResult.Exception -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    AppUtils.hideLoadingDialog(this)
                    AppUtils.hideLoadingDialog(this)
                    val errType = AppUtils.getErrorMessage(it.exception, this)
                    AppUtils.showToast(this, errType)
                }
            }
        }

        // Results of setLike from the comment and reply like handlers; a success shows a fixed
        // toast.
        observe(viewModel.like) {
            when (it) {
                is ApiResult.Ok -> {
                    AppUtils.showToast(this, "با موفقیت انجام شد")
                }
                is ApiResult.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    if (it.exception.code() == 401) {
                        AppUtils.showToast(this, "خطای احراز هویت")
                    } else {
                        AppUtils.hideLoadingDialog(this)
                        it.bodyError.error?.let { error ->
                            AppUtils.showNetworkMessage(it.response.code, error, this)
                        }
                    }
                }
                is ApiResult.Exception -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    AppUtils.hideLoadingDialog(this)
                    AppUtils.hideLoadingDialog(this)
                    val errType = AppUtils.getErrorMessage(it.exception, this)
                    AppUtils.showToast(this, errType)

                }
            }
        }

        observe(viewModel.setComment) {
            when (it) {
                is ApiResult.Ok -> {
                    // A new top-level comment is shown by fetching page 1 again rather than by
                    // adding it locally.
                    reloadFirstPage()
                }
                is ApiResult.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    if (it.exception.code() == 401) {
                        AppUtils.showToast(this, "خطای احراز هویت")
                    } else {
                        AppUtils.hideLoadingDialog(this)
                        it.bodyError.error?.let { error ->
                            AppUtils.showNetworkMessage(it.response.code, error, this)
                        }
                    }
                }
                is ApiResult.Exception -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    AppUtils.hideLoadingDialog(this)
                    AppUtils.hideLoadingDialog(this)
                    val errType = AppUtils.getErrorMessage(it.exception, this)
                    AppUtils.showToast(this, errType)
                }
            }
        }
        observe(viewModel.replyComment) {
            when (it) {
                is ApiResult.Ok -> {
                    // A successful reply returns the send button to top-level mode.
                    stateComment = true
                    // A reply re-fetches the reply list of the answered comment whether the request
                    // succeeds, fails or throws, as the Error and Exception branches show.
                    agreeComment(commentsResponse[positionIndex].id ?: id)
                }
                is ApiResult.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    agreeComment(commentsResponse[positionIndex].id ?: id)
                    Logger.log("getting Error:")
                    Logger.log("$TAG onCreate: Some Problem has been happen, ${it.response.message}")
                }
                is ApiResult.Exception -> {
                    agreeComment(commentsResponse[positionIndex].id ?: id)
                    binding.progressBar.visibility = View.INVISIBLE
                    AppUtils.hideLoadingDialog(this)
                    AppUtils.hideLoadingDialog(this)
                    val errType = AppUtils.getErrorMessage(it.exception, this)
                    AppUtils.showToast(this, errType)
                }
            }
        }

        observe(viewModel.fetchReplyComments) {
            when (it) {
                is ApiResult.Ok -> {
                    // Reply lists are re-fetched for the comment at positionIndex after a reply is
                    // posted, as requested through agreeComment.
                    stateComment = true
                    var position = 0
                    // The loop runs over the whole list, so when several comments share the id,
                    // the last match wins.
                    for (comment in 0 until commentsResponse.size) {
                        // Matches the comment that was answered. With no match, position
                        // stays 0 and the replies go to the first comment.
                        if (commentsResponse[comment].id == commentsResponse[positionIndex].id)
                            position = comment
                    }
                    // The fetched replies replace the comment's whole replies list, and the list
                    // is then scrolled to that comment.
                    it.body.data?.let { data ->
                        commentsResponse[position].replies = data as MutableList<CommentsResponse>
                    }
                    commentAdapter.submitList(commentsResponse)
                    binding.recyclerViewComment.adapter?.notifyDataSetChanged()
                    binding.recyclerViewComment.smoothScrollToPosition(position)
                }
                is ApiResult.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    if (it.exception.code() == 401) {
                        AppUtils.showToast(this, "خطای احراز هویت")
                    } else {
                        AppUtils.hideLoadingDialog(this)
                        it.bodyError.error?.let { error ->
                            AppUtils.showNetworkMessage(it.response.code, error, this)
                        }
                    }
                }
                is ApiResult.Exception -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    AppUtils.hideLoadingDialog(this)
                    AppUtils.hideLoadingDialog(this)
                    AppUtils.showToast(this, AppUtils.getErrorMessage(it.exception, this))
                }
            }
        }
    }

    /**
     * Posts a top-level comment with the current text and spoiler flag; the input is cleared
     * before the request goes out.
     */
    private fun sendReply(type: String, id: Int) {
        stateComment = true
        val text = binding.edtTxtComment.text.toString()
        binding.edtTxtComment.setText("")
        viewModel.setComments(type, id, text, isSpoil)
    }

    /**
     * Despite its name, this posts a reply: id is the id of the comment being answered, and its
     * result arrives in the replyComment observer.
     */
    private fun editReply(type: String, id: Int) {
        val text = binding.edtTxtComment.text.toString()
        binding.relativeLayoutSpoil.visibility = View.GONE
        binding.edtTxtComment.setText("")
        binding.txtViewTo.requestFocus()
        viewModel.setReplyComment(type, id, text, isSpoil)
    }

    /**
     * Called from every branch of the replyComment observer to reload the replies of the answered
     * comment.
     */
    private fun agreeComment(id: Int) {
        submitAgreement(type, id)
    }

    /**
     * Sends the delete request for a comment or reply id; the deleteComment observer reports the
     * result.
     */
    private fun removeLike(type: String, id: Int) {
        viewModel.deleteComment(type, id)
    }

    override fun onReplyShare(
        position: Int,
        binding: CommentListItemBinding
    ) {
        // Sharing only hides the share layout of that row.
        binding.shareLayout.visibility = View.GONE
    }

    override fun onReplyOpen(
        position: Int,
        binding: CommentListItemBinding
    ) {
        if (!viewModel.hasProfile()) {
            showSnackbar("ابتدا وارد شوید", binding.root)
        } else {
            // Without a profile only a snackbar is shown; otherwise the reply bar opens for the
            // tapped comment.
            openReplyBox(binding, position)
        }

    }

    /**
     * The pin callback is how a top-level comment gets liked.
     */
    override fun onReplyPin(position: Int, binding: CommentListItemBinding) {
        if (!viewModel.hasProfile()) {
            showSnackbar("ابتدا وارد شوید", binding.root)
        } else {
            likeComment(binding, position)
        }
    }

    /**
     * The hide callback is how a top-level comment gets unliked.
     */
    override fun onReplyHide(position: Int, binding: CommentListItemBinding) {
        if (!viewModel.hasProfile()) {
            showSnackbar("ابتدا وارد شوید", binding.root)
        } else {
            unlikeComment(binding, position)
        }
    }

    /**
     * The count drops by one and the pin icon is shown again, so a visible pin marks a comment the
     * user has not liked.
     */
    private fun unlikeComment(binding: CommentListItemBinding, position: Int) {
        val json = GsonUtils.toJson(ScoreBody("false"))
        var counterLike = binding.txtViewLikeCount.text.toString().toInt()
        counterLike -= 1
        binding.txtViewLikeCount.text = counterLike.toString()
        binding.imgViewHide.visibility = View.INVISIBLE
        binding.imgViewPin.visibility = View.VISIBLE
        val id = commentsResponse[position].id
        id?.let { commentId ->
            updateLike(type, commentId, false)
        }
    }

    /**
     * The count rises by one, for example "7" to "8", and the hide icon replaces the pin; the like
     * request is sent only if the comment has an id.
     */
    private fun likeComment(binding: CommentListItemBinding, position: Int) {
        val json = GsonUtils.toJson(ScoreBody("true"))
        var counterLike = binding.txtViewLikeCount.text.toString().toInt()
        counterLike += 1
        binding.txtViewLikeCount.text = counterLike.toString()
        binding.imgViewHide.visibility = View.VISIBLE
        binding.imgViewPin.visibility = View.INVISIBLE
        Logger.log("onCreate: " + type + ", id:  " + commentsResponse[position].id)
        commentsResponse[position].id?.let { id -> updateLike(type, id, true) }

    }

    /**
     * Sends the delete request, then removes the comment locally so the list updates without a
     * reload.
     */
    private fun deleteComment(binding: CommentListItemBinding, position: Int) {
        commentsResponse[position].id?.let { id -> removeLike(type, id) }
        commentsResponse.removeAt(position)
        // The reply target keeps pointing at the same comment: while replying to index 3, deleting
        // index 1 moves positionIndex to 2. Deleting the target itself leaves reply mode, and
        // deleting a later comment changes nothing.
        if (position < positionIndex) {
            positionIndex--
        } else if (position == positionIndex) {
            stateComment = true
            this.binding.relativeLayoutReply.visibility = View.GONE
        }
        commentAdapter.notifyItemRemoved(position)
        commentAdapter.notifyDataSetChanged()
        commentAdapter.submitList(commentsResponse)
        this.binding.recyclerViewComment.scrollToPosition(position)

    }

    /**
     * The activity is the single click listener for its own views, and onClick sorts them by view
     * id.
     */
    private fun setClickListeners() {
        binding.imgViewUnSelectEmoji.setOnClickListener(this)
        binding.imgViewSelectEmoji.setOnClickListener(this)
        binding.imgViewBack.setOnClickListener(this)
        binding.edtTxtComment.setOnClickListener(this)
        binding.imgViewEmojiLove.setOnClickListener(this)
        binding.imgViewEmojiLaugh.setOnClickListener(this)
        binding.imgViewEmojiHandsome.setOnClickListener(this)
        binding.imgViewEmojiCry.setOnClickListener(this)
        binding.imgViewEmojiSad.setOnClickListener(this)
        binding.imgViewEmojiSurprise.setOnClickListener(this)
        binding.imgViewDelete.setOnClickListener(this)
        binding.relativeLayoutSpoil.setOnClickListener(this)
        binding.cardViewSend.setOnClickListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Explicitly finishes the activity after the default back handling.
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_view_back -> {
                finish()
            }
            R.id.img_view_un_select_emoji -> {
                // Opening the emoji row also switches the input to short-message text.
                binding.edtTxtComment.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
                binding.imgViewUnSelectEmoji.visibility = View.GONE
                binding.imgViewSelectEmoji.visibility = View.VISIBLE
                binding.linearLayoutEmoji.visibility = View.VISIBLE
            }
            R.id.img_view_select_emoji -> {
                binding.imgViewUnSelectEmoji.visibility = View.VISIBLE
                binding.imgViewSelectEmoji.visibility = View.GONE
                binding.linearLayoutEmoji.visibility = View.GONE
            }
            R.id.card_view_send -> {
                // In top-level mode the comment is posted against the movie or series id; in reply
                // mode it is posted to the comment at positionIndex. Both paths then hide the
                // keyboard and close the reply and spoiler bars.
                if (stateComment) {
                    sendReply(type, id)
                    hideKeyboard()
                    binding.relativeLayoutReply.visibility = View.GONE
                    binding.relativeLayoutSpoil.visibility = View.GONE
                } else {
                    // Nothing is sent when the target comment has no id.
                    commentsResponse[positionIndex].id?.let { id -> editReply(type, id) }
                    hideKeyboard()
                    binding.relativeLayoutReply.visibility = View.GONE
                    binding.relativeLayoutSpoil.visibility = View.GONE
                    binding.recyclerViewComment.requestFocus()
                }
            }
            R.id.img_view_emoji_love -> {
                // Each emoji button appends the character for a fixed code point, converted by
                // AppUtils, to the end of the input.
                val unicode = 0x1F60D
                val emoji = AppUtils.codePointToString(unicode)
                binding.edtTxtComment.append(emoji)
            }
            R.id.img_view_emoji_laugh -> {
                val unicode = 0x1F602
                val emoji = AppUtils.codePointToString(unicode)
                binding.edtTxtComment.append(emoji)
            }
            // The code point is given in decimal here and is converted the same way.
            R.id.img_view_emoji_handsome -> binding.edtTxtComment.append(
                AppUtils.codePointToString(
                    128526
                )
            )
            R.id.img_view_emoji_cry -> {
                val unicode = 0x1F622
                val emoji = AppUtils.codePointToString(unicode)
                binding.edtTxtComment.append(emoji)
            }
            R.id.img_view_emoji_sad -> {
                val unicode = 0x1F614
                val emoji = AppUtils.codePointToString(unicode)
                binding.edtTxtComment.append(emoji)
            }
            R.id.img_view_emoji_surprise -> binding.edtTxtComment.append(
                AppUtils.codePointToString(
                    128558
                )
            )
            R.id.img_view_delete -> {
                // Cancels a reply: back to top-level mode, with the input cleared and the reply
                // and spoiler bars hidden.
                stateComment = true
                binding.relativeLayoutReply.visibility = View.GONE
                binding.edtTxtComment.setText("")
                binding.relativeLayoutSpoil.visibility = View.GONE
            }
            R.id.relative_layout_spoil -> {
                // Each tap flips isSpoil and swaps the background, so the button's look matches
                // the flag sent with the next comment.
                if (!isSpoil) {
                    binding.relativeLayoutSpoil.setBackgroundResource(R.drawable.rounded_layout_comment_spoiled_selected)
                    isSpoil = true
                } else {
                    binding.relativeLayoutSpoil.setBackgroundResource(R.drawable.rounded_layout_comment_spoiled_unselected)
                    isSpoil = false
                }
            }
        }
    }

    private fun loadComments(
        type: String,
        id: Int,
        pageIndex: Int,
        pageLimit: Int
    ) {
        // The view model takes the limit before the page number, the reverse of this method's own
        // parameter order.
        viewModel.getPageIndex(type, id, pageLimit, pageIndex)
    }

    /**
     * Runs on each page-1 result, so it builds a new vertical layout manager each time and
     * attaches the shared adapter with this activity as listener.
     */
    private fun setupRecyclerView(listAllCommentsItems: List<CommentsResponse>) {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.recyclerViewComment.layoutManager = layoutManager
        binding.recyclerViewComment.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewComment.adapter = commentAdapter
        commentAdapter.setListener(this)
        commentAdapter.submitList(listAllCommentsItems)
        commentAdapter.notifyDataSetChanged()
        binding.recyclerViewComment.adapter?.notifyDataSetChanged()
        // Closes the loading dialog that onCreate shows before the first page request.
        AppUtils.hideLoadingDialog(this)
    }

    private fun openReplyBox(
        binding: CommentListItemBinding,
        position: Int
    ) {
        // Records which comment is being answered and switches the send button into reply mode.
        positionIndex = position
        stateComment = false
        this.binding.relativeLayoutReply.visibility = View.VISIBLE
        // The reply bar shows a fixed label followed by the author's display name, and below it
        // the text being answered.
        this.binding.txtViewTo.text = ("به : " + commentsResponse[position].displayName)
        this.binding.txtViewDescribe.text = commentsResponse[position].comment
        this.binding.edtTxtComment.requestFocus()
        showKeyboard()
    }

    private fun submitAgreement(type: String, id: Int) {
        binding.edtTxtComment.setText("")
        // Clears the input, then requests the reply list of the given comment; that result is
        // handled by the fetchReplyComments observer.
        val json = GsonUtils.toJson(CommentBody("با تو موافقم"))
        viewModel.getReplyComment(type, id)
    }

    private fun bindHeader() {
        // The avatar is loaded only when a user with an avatar is available; otherwise the header
        // shows just the title.
        binding.txtViewTitleMovie.text = title
        viewModel.getUser()?.avatar?.let { avatar ->
            AppUtils.loadRoundedImage(avatar, binding.circleImageViewAvatar)
        }
    }


    private fun hideKeyboard() {
        val imm = getSystemService(
            INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Hides the soft keyboard using the input field's window token.
        imm.hideSoftInputFromWindow(binding.edtTxtComment.windowToken, 0)
    }

    private fun showKeyboard() {
        val imm = getSystemService(
            INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // SHOW_IMPLICIT requests the soft keyboard for the focused input field.
        imm.showSoftInput(binding.edtTxtComment, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun showSnackbar(message: String, view: View) {
        // The snackbar is created with empty text, and the message goes into a custom layout
        // instead.
        val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val customSnackView = layoutInflater.inflate(R.layout.content_snackbar, null)
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        val textview = customSnackView
            .findViewById<AppCompatTextView>(R.id.txt_message)
        textview?.text = message
        snackbarLayout.setPadding(0, 0, 0, 0)
        // The custom view goes in at index 0, ahead of the snackbar's own content, and zero
        // padding lets it fill the bar.
        snackbarLayout.addView(customSnackView, 0)
        snackbar.show()
    }

    private fun reloadFirstPage() {
        // Resetting pageIndex to 1 makes the page observer take its replace path, after which
        // pageIndex is 2 again.
        pageIndex = 1
        loadComments(type, id, 1, 10)
    }
}

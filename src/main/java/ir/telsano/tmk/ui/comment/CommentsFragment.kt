/*
 * Shows the comment thread for one movie or series item. It takes the title, id and movie flag
 * from the navigation arguments and turns the flag into the type string "movies" or "series",
 * which every view model call carries. The view model holds the comment list and the current page,
 * so a recreated view can redraw from it. This fragment sends requests through the view model and
 * reacts to the results in LiveData observers registered in onCreate. Reaching the bottom of the
 * list requests the next page: page 1 replaces the list and later pages are appended. The input
 * bar either posts a new comment or, after a comment row is tapped, edits that comment, and
 * stateComment and positionIndex record which of the two it does.
 */
package ir.telsano.tmk.ui.comment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bh.Resource
import ch.CommentsResponse
import ir.telsano.tmk.R
import ir.telsano.tmk.utils.ToastUtils
import ir.veltebex.remote.utils.GsonUtils
import jd.CommentItemBinding
import jd.FragmentCommentBinding
import jd.ReplyItemBinding
import le.Toaster
import rf.LiveDataUtils
import sd.CommentsFragmentArgs
import sj.Logger
import td.CommentAdapter
import td.ReplyAdapter
import tg.ImageLoader
import yg.AgreeEvent
import yg.LikeEvent

/**
 * Acts as the click listener for its own views and as the listener for both comment rows and reply
 * rows, so every row interaction arrives in the callbacks below.
 */
class CommentsFragment :
    BaseCommentsFragment(),
    CommentAdapter.CommentAdapterListener,
    View.OnClickListener,
    ReplyAdapter.ReplyAdapterListener {

    private lateinit var binding: FragmentCommentBinding

    private val viewModel: CommentViewModel by viewModels()

    /**
     * Content id from the navigation arguments, used to load comments and post new ones;
     * onCreateView assigns it.
     */
    private var id = 0
    private val args: CommentsFragmentArgs by navArgs()
    private val TAG = "CommentActivity"
    /**
     * Spoiler flag toggled by the spoil layout and sent with both new and edited comments.
     */
    private var isSpoil = false
    /**
     * Adapter position of the comment last tapped for editing. The send button reads it in edit
     * mode, and the replies observer uses it to find which comment the loaded replies belong to.
     */
    private var positionIndex = 0

    /**
     * Holds the latest later page only between the cast and the addAll into the view model's list.
     */
    private var newCommentItems: MutableList<CommentsResponse> = mutableListOf()
    private val commentAdapter = CommentAdapter(this)
    /**
     * Paging gate: true means another page may be requested. The scroll listener sets it to false
     * before it requests, and only a successful, non-empty later page sets it back. An empty page,
     * an error or an exception therefore stops further page requests.
     */
    private var itemIsLoading = true
    /**
     * Start value passed to commentAdapter.addRange for the next appended page. It starts at 10
     * because page 1 is requested with 10 items, and it grows by 10 for each non-empty page.
     */
    private var pagelimit = 10
    /**
     * true sends the input as a new comment; false sends it as an edit of the comment at
     * positionIndex.
     */
    private var stateComment = true
    private var type = ""
    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before the view exists, ties the observers to the fragment instance.
        // Each callback reads binding, which onCreateView assigns.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommentBinding.inflate(layoutInflater)

        title = args.title
        id = args.id
        // The movie flag picks the type segment; for example, isMovie = false gives "series".
        type = if (args.isMovie) "movies" else "series"
        // The adapter must be attached before either branch below gives it items.
        setupRecyclerView()

        // The login hint stays visible only for signed-out users.
        if (viewModel.isLoggedIn()) {
            binding.loginHint.visibility = View.GONE
        }
        // On first creation this shows the loading overlay and fetches the view model's current
        // page with 10 items. On later creations it redraws from the items the view model already
        // holds, without a request.
        if (viewModel.isInitialLoad()) {
            ToastUtils.showLoading(requireActivity())
            loadComments(type, id, viewModel.currentPage(), 10)
        } else {
            commentAdapter.updateItems(viewModel.commentItems())
        }
        setClickListeners()

        binding.commentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                // Not used
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // The spoiler toggle is shown only while the input holds text, so clearing the input
            // hides it again.
            override fun afterTextChanged(p0: Editable?) {
                val isNotEmpty = (binding.commentInput.text?.length ?: 0) > 0
                binding.spoilLayout.visibility = if (isNotEmpty) View.VISIBLE else View.GONE
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // canScrollVertically(1) is false once the list cannot move further down, that is,
            // when the last row is showing. The page is raised before loading so that the comments
            // observer sees a page other than 1 and appends instead of replacing; for example,
            // reaching the bottom at page 1 requests page 2.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val canScrollDown = binding.recyclerView.canScrollVertically(1)
                if (!canScrollDown && itemIsLoading) {
                    binding.progressBar.visibility = View.VISIBLE
                    itemIsLoading = false
                    viewModel.setCurrentPage(viewModel.currentPage() + 1)
                    loadComments(type, id, viewModel.currentPage(), 10)
                }
            }
        })
        return binding.root
    }

    /**
     * Fills in the title and the user's avatar. The comments observer calls it only when page 1
     * arrives.
     */
    private fun bindHeader() {
        binding.titleText.text = title
        val avatar = viewModel.userAvatar()
        ImageLoader.load(avatar, binding.circleImageViewAvatar)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_view_back -> findNavController().navigateUp()
            // Shows the emoji panel, swaps the two toggle buttons and sets the input to plain
            // short-message text.
            R.id.img_view_un_select_emoji -> {
                binding.commentInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
                binding.selectEmojiButton.visibility = View.GONE
                binding.unselectEmojiButton.visibility = View.VISIBLE
                binding.emojiPanel.visibility = View.VISIBLE
            }

            // Hides the emoji panel and restores the toggle buttons.
            R.id.img_view_select_emoji -> {
                binding.selectEmojiButton.visibility = View.VISIBLE
                binding.unselectEmojiButton.visibility = View.GONE
                binding.emojiPanel.visibility = View.GONE
            }

            // stateComment chooses between a new comment and an edit. In both cases the keyboard,
            // the reply panel and the spoiler toggle are hidden afterwards.
            R.id.card_view_send -> {
                if (stateComment) {
                    sendComment(type, id)
                    hideKeyboard()
                    binding.replyPanel.visibility = View.GONE
                    binding.spoilLayout.visibility = View.GONE
                } else {
                    // In edit mode the target id is read from the view model's list at
                    // positionIndex, so the list must still hold the tapped comment at that index.
                    // A null id sends nothing, but the panel still closes.
                    val itemId = viewModel.commentItems()[positionIndex].id
                    if (itemId != null) {
                        sendEditedComment(
                            type,
                            itemId = itemId
                        )
                    }
                    hideKeyboard()
                    binding.replyPanel.visibility = View.GONE
                    binding.spoilLayout.visibility = View.GONE
                    // Moving focus to the list takes it away from the input once the edit is sent.
                    binding.recyclerView.requestFocus()
                }
            }

            R.id.img_view_emoji_love -> {
                // Each emoji button appends to the input the character that ToastUtils.emojiOf
                // builds from the given code point.
                binding.commentInput.append(ToastUtils.emojiOf(0x1F60D))
            }

            R.id.img_view_emoji_laugh -> {
                binding.commentInput.append(ToastUtils.emojiOf(0x1F602))
            }

            R.id.img_view_emoji_handsome -> {
                binding.commentInput.append(ToastUtils.emojiOf(0x1F60E))
            }

            R.id.img_view_emoji_cry -> {
                binding.commentInput.append(ToastUtils.emojiOf(0x1F622))
            }

            R.id.img_view_emoji_sad -> {
                binding.commentInput.append(ToastUtils.emojiOf(0x1F614))
            }

            R.id.img_view_emoji_surprise -> {
                binding.commentInput.append(ToastUtils.emojiOf(0x1F62E))
            }

            // Leaves edit mode: it returns to new-comment mode, clears the input and hides both
            // panels.
            R.id.img_view_delete -> {
                stateComment = true
                binding.replyPanel.visibility = View.GONE
                binding.commentInput.setText("")
                binding.spoilLayout.visibility = View.GONE
            }

            // Flips isSpoil and swaps the background to show the selected or unselected state.
            R.id.relative_layout_spoil -> {
                if (!isSpoil) {
                    binding.spoilLayout.setBackgroundResource(R.drawable.rounded_layout_comment_spoiled_selected)
                    isSpoil = true
                } else {
                    binding.spoilLayout.setBackgroundResource(R.drawable.rounded_layout_comment_spoiled_unselected)
                    isSpoil = false
                }
            }
        }
    }

    /**
     * Tapping a comment row enters edit mode for that comment, while signed-out users only get the
     * login toast. The like, dislike and delete handlers below use the same gate.
     */
    override fun onCommentClick(position: Int, binding: CommentItemBinding) {
        // Check login status before allowing interaction.
        if (!viewModel.isLoggedIn()) {
            showToast(getString(R.string.login_text))
        } else {
            enterEditMode(binding, position)
        }
    }

    override fun onLikeClick(position: Int, binding: CommentItemBinding) {
        // Check login status before allowing interaction.
        if (!viewModel.isLoggedIn()) {
            showToast(getString(R.string.login_text))
        } else {
            likeComment(binding, position)
        }
    }

    override fun onDislikeClick(position: Int, binding: CommentItemBinding) {
        // Check login status before allowing interaction.
        if (!viewModel.isLoggedIn()) {
            showToast(getString(R.string.login_text))
        } else {
            dislikeComment(binding, position)
        }
    }

    override fun onDeleteClick(position: Int, binding: CommentItemBinding) {
        // Check login status before allowing interaction.
        if (!viewModel.isLoggedIn()) {
            showToast(getString(R.string.login_text))
        } else {
            deleteComment(binding, position)
        }
    }

    /**
     * Called by the adapter to hide the reply button of one row.
     */
    override fun hideReplyButton(position: Int, binding: CommentItemBinding) {
        binding.replyButton.visibility = View.GONE
    }

    /**
     * Updates the reply row before the server call: it swaps the icons and raises the count by one
     * from the displayed text. The count text must parse as an integer, or toInt throws.
     */
    override fun onReplyLikeClick(
        replyPosition: Int,
        binding: CommentItemBinding,
        replyBinding: ReplyItemBinding,
        parentPosition: Int
    ) {
        // Check login status before allowing interaction.
        if (!viewModel.isLoggedIn()) {
            showToast(getString(R.string.login_text))
        } else {
            replyBinding.likedIcon.visibility = View.VISIBLE
            replyBinding.unlikedIcon.visibility = View.INVISIBLE
            GsonUtils.toJson(LikeEvent("true"))
            val likes = replyBinding.likeCountText.text.toString().toInt() + 1
            replyBinding.likeCountText.text = likes.toString()
            // The reply id comes from the view model's list: parentPosition selects the comment
            // and replyPosition selects its reply. A null replies list or a null id skips the
            // request.
            val replyId = viewModel.commentItems()[parentPosition].replies?.get(replyPosition)?.id
            if (replyId != null) {
                updateLike(type, replyId, true)
            }
        }
    }

    /**
     * Mirrors onReplyLikeClick: it lowers the count by one, swaps the icons and calls updateLike
     * with false. For example, a shown count of 5 becomes 4.
     */
    override fun onReplyDislikeClick(
        replyPosition: Int,
        binding: CommentItemBinding,
        replyBinding: ReplyItemBinding,
        parentPosition: Int
    ) {
        // Check login status before allowing interaction.
        if (!viewModel.isLoggedIn()) {
            showToast(getString(R.string.login_text))
        } else {
            GsonUtils.toJson(LikeEvent("false"))
            val likes = replyBinding.likeCountText.text.toString().toInt() - 1
            replyBinding.likeCountText.text = likes.toString()
            replyBinding.likedIcon.visibility = View.INVISIBLE
            replyBinding.unlikedIcon.visibility = View.VISIBLE
            val replyId = viewModel.commentItems()[parentPosition].replies?.get(replyPosition)?.id
            if (replyId != null) {
                updateLike(type, replyId, false)
            }
        }
    }

    /**
     * Removes a reply locally after passing its id to likeCommentRemote, which forwards it to
     * viewModel.remoteLike.
     */
    override fun onReplyDeleteClick(
        replyPosition: Int,
        binding: CommentItemBinding,
        parentPosition: Int
    ) {
        // Check login status before allowing interaction.
        if (!viewModel.isLoggedIn()) {
            showToast(getString(R.string.login_text))
        } else {
            val replyId = viewModel.commentItems()[parentPosition].replies?.get(replyPosition)?.id
            if (replyId != null) {
                likeCommentRemote(type, replyId)
            }
            // The parent row's reply count is lowered from its displayed text, so 3 becomes 2, and
            // the replies section is collapsed.
            binding.repliesCountText.text =
                (binding.repliesCountText.text.toString().toInt() - 1).toString()
            binding.repliesLayout.visibility = View.GONE
            // The reply is removed from the view model's own list, so the updateItems call that
            // follows gives the adapter the shortened list.
            viewModel.commentItems()[parentPosition].replies?.removeAt(replyPosition)
            binding.repliesRecyclerView.adapter?.notifyItemRemoved(replyPosition)
            commentAdapter.notifyDataSetChanged()
            binding.repliesRecyclerView.adapter?.notifyDataSetChanged()
            commentAdapter.updateItems(viewModel.commentItems())
            binding.repliesRecyclerView.scrollToPosition(replyPosition)
        }
    }

    override fun onReplyScrolled(
        parentPosition: Int,
        scrollPosition: Int
    ) {
    }

    override fun onReplyBound(replyPosition: Int, binding: ReplyItemBinding, parentPosition: Int) {
    }

    override fun onReplyUnbound(
        replyPosition: Int,
        binding: ReplyItemBinding,
        parentPosition: Int
    ) {
    }

    /**
     * Resets to page 1 so that the comments observer replaces the whole list instead of appending.
     * A successful delete calls it.
     */
    private fun reloadCommentList() {
        viewModel.setCurrentPage(1)
        loadComments(type, id, viewModel.currentPage(), 10)
    }

    /**
     * Sets up the list with a vertical linear layout and this fragment as the row listener, then
     * hides the loading overlay. On first load, onCreateView shows the overlay again after this
     * runs.
     */
    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = commentAdapter
        commentAdapter.setListener(this)
        commentAdapter.notifyDataSetChanged()
        binding.recyclerView.adapter?.notifyDataSetChanged()
        ToastUtils.hideLoading(requireActivity())
    }

    private fun observeViewModel() {
        // Every comments result first hides the loading overlay. Only a successful response whose
        // isSuccess is true changes the list; other results hide the progress bar and report the
        // problem.
        LiveDataUtils.observe(this, viewModel.commentsResult) { result ->
            ToastUtils.hideLoading(requireActivity())
            when (result) {
                is Resource.Success -> {
                    if (result.data.isSuccess == true) {
                        // Page 1 replaces the list and binds the header. If the comments field is
                        // null, the list stays empty after the clear.
                        if (viewModel.currentPage() == 1) {
                            viewModel.commentItems().clear()
                            binding.progressBar.visibility = View.INVISIBLE
                            result.data.comments?.let {
                                viewModel.setComments(it as MutableList<CommentsResponse>)
                            }
                            bindHeader()
                            commentAdapter.updateItems(viewModel.commentItems())
                            commentAdapter.notifyDataSetChanged()
                        } else {
                            // A later page is appended. commentAdapter.addRange receives pagelimit
                            // and pagelimit + 10, so the first appended page passes 10 and 20, and
                            // pagelimit then becomes 20. Setting itemIsLoading back to true lets
                            // the next bottom-of-list scroll request another page.
                            if (!result.data.comments.isNullOrEmpty()) {
                                newCommentItems = result.data.comments as MutableList<CommentsResponse>
                                viewModel.commentItems().addAll(newCommentItems)
                                binding.progressBar.visibility = View.INVISIBLE
                                commentAdapter.addRange(
                                    pagelimit, pagelimit + 10
                                )
                                commentAdapter.updateItems(viewModel.commentItems())
                                commentAdapter.notifyDataSetChanged()
                                pagelimit += 10
                                itemIsLoading = true
                            } else {
                                // An empty page leaves itemIsLoading false, so reaching the bottom
                                // no longer requests pages.
                                binding.progressBar.visibility = View.INVISIBLE
                            }
                        }
                    }
                }

                is Resource.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    ToastUtils.hideLoading(requireActivity())
                    // The server's message is shown only when the error body carries one.
                    result.errorBody?.message?.let { msg ->
                        ToastUtils.showErrorMessage(result.error.code, msg, requireContext())
                    }
                }

                is Resource.Exception -> {
                    ToastUtils.hideLoading(requireActivity())
                    binding.progressBar.visibility = View.INVISIBLE
                    ToastUtils.showThrowable(result.throwable, requireContext())
                }
            }
        }

        // Like results: success shows the server's message, a 401 shows a fixed authentication
        // toast, and other errors show the body's message if there is one.
        LiveDataUtils.observe(this, viewModel.likeResult) { result ->
            when (result) {
                is Resource.Success -> {
                    ToastUtils.showToast(requireContext(), result.data.message)
                }

                is Resource.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    if (result.response.code() == 401) {
                        ToastUtils.showToast(requireContext(), "خطای احراز هویت")
                    } else {
                        ToastUtils.hideLoading(requireContext())
                        result.errorBody?.message?.let { msg ->
                            ToastUtils.showErrorMessage(result.error.code, msg, requireContext())
                        }
                    }
                }

                is Resource.Exception -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    ToastUtils.hideLoading(requireActivity())
                    ToastUtils.showThrowable(result.throwable, requireContext())
                }
            }
        }

        // Edit results follow the same pattern, except that success shows a fixed confirmation
        // toast.
        LiveDataUtils.observe(this, viewModel.editResult) { result ->
            when (result) {
                is Resource.Success -> {
                    ToastUtils.showToast(requireContext(), "با موفقیت انجام شد")
                }

                is Resource.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    if (result.response.code() == 401) {
                        ToastUtils.showToast(requireContext(), "خطای احراز هویت")
                    } else {
                        ToastUtils.hideLoading(requireActivity())
                        result.errorBody?.message?.let { msg ->
                            ToastUtils.showErrorMessage(result.error.code, msg, requireContext())
                        }
                    }
                }

                is Resource.Exception -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    ToastUtils.hideLoading(requireActivity())
                    ToastUtils.showThrowable(result.throwable, requireContext())
                }
            }
        }

        // A successful delete reloads from page 1 so the list matches the server again.
        LiveDataUtils.observe(this, viewModel.deleteResult) { result ->
            when (result) {
                is Resource.Success -> {
                    reloadCommentList()
                }

                is Resource.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    if (result.response.code() == 401) {
                        ToastUtils.showToast(requireContext(), "خطای احراز هویت")
                    } else {
                        ToastUtils.hideLoading(requireActivity())
                        result.errorBody?.message?.let { msg ->
                            ToastUtils.showErrorMessage(result.error.code, msg, requireContext())
                        }
                    }
                }

                is Resource.Exception -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    ToastUtils.hideLoading(requireActivity())
                    ToastUtils.showThrowable(result.throwable, requireContext())
                }
            }
        }

        // A successful agreement returns the input to new-comment mode; errors are only logged.
        LiveDataUtils.observe(this, viewModel.agreementResult) { result ->
            when (result) {
                is Resource.Success -> {
                    stateComment = true
                }

                is Resource.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    Logger.log("getting Error:")
                    Logger.log("$TAG onCreate: Some Problem has been happen, " + result.error.message)
                }

                is Resource.Exception -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    ToastUtils.hideLoading(requireActivity())
                    ToastUtils.showThrowable(result.throwable, requireContext())
                }
            }
        }

        // Replies for the comment at positionIndex arrive here.
        LiveDataUtils.observe(this, viewModel.repliesResult) { result ->
            when (result) {
                is Resource.Success -> {
                    stateComment = true
                    // The loop keeps the last index whose non-null id equals the id at
                    // positionIndex, and stays at 0 when nothing matches. The loaded replies
                    // replace that comment's replies, and the list scrolls to it.
                    var index = 0
                    for (i in viewModel.commentItems().indices) {
                        if (viewModel.commentItems()[i].id != null && viewModel.commentItems()[i].id == viewModel.commentItems()[positionIndex].id) {
                            index = i
                        }
                    }
                    result.data.comments?.let {
                        viewModel.commentItems()[index].replies = it as MutableList<CommentsResponse>
                    }
                    commentAdapter.updateItems(viewModel.commentItems())
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    binding.recyclerView.smoothScrollToPosition(index)
                }

                is Resource.Error -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    if (result.response.code() == 401) {
                        ToastUtils.showToast(requireContext(), "خطای احراز هویت")
                    } else {
                        ToastUtils.hideLoading(requireActivity())
                        result.errorBody?.message?.let { msg ->
                            ToastUtils.showErrorMessage(result.error.code, msg, requireContext())
                        }
                    }
                }

                is Resource.Exception -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    ToastUtils.hideLoading(requireActivity())
                    ToastUtils.showThrowable(result.throwable, requireContext())
                }
            }
        }
    }

    /**
     * Sends every input-bar view to onClick, which dispatches on the view id.
     */
    private fun setClickListeners() {
        binding.selectEmojiButton.setOnClickListener(this)
        binding.unselectEmojiButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.commentInput.setOnClickListener(this)
        binding.emojiLoveButton.setOnClickListener(this)
        binding.emojiLaughButton.setOnClickListener(this)
        binding.emojiHandsomeButton.setOnClickListener(this)
        binding.emojiCryButton.setOnClickListener(this)
        binding.emojiSadButton.setOnClickListener(this)
        binding.emojiSurpriseButton.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.spoilLayout.setOnClickListener(this)
        binding.sendButton.setOnClickListener(this)
    }

    /**
     * Updates the row before the request: the count rises by one from its displayed text and the
     * icons swap, and then updateLike sends the request. The likeResult observer reports the
     * server's answer.
     */
    private fun likeComment(binding: CommentItemBinding, position: Int) {
        GsonUtils.toJson(LikeEvent("true"))
        val likes = binding.likeCountText.text.toString().toInt() + 1
        binding.likeCountText.text = likes.toString()
        binding.likedIcon.visibility = View.VISIBLE
        binding.unlikedIcon.visibility = View.INVISIBLE
        Logger.log("onCreate: ${type}, id:  ${viewModel.commentItems()[position].id}")
        val itemId = viewModel.commentItems()[position].id
        if (itemId != null) {
            updateLike(type, itemId, true)
        }
    }

    /**
     * Same as likeComment, but it lowers the count and sends false; for example, 7 becomes 6.
     */
    private fun dislikeComment(binding: CommentItemBinding, position: Int) {
        GsonUtils.toJson(LikeEvent("false"))
        val likes = binding.likeCountText.text.toString().toInt() - 1
        binding.likeCountText.text = likes.toString()
        binding.likedIcon.visibility = View.INVISIBLE
        binding.unlikedIcon.visibility = View.VISIBLE
        val itemId = viewModel.commentItems()[position].id
        if (itemId != null) {
            updateLike(type, itemId, false)
        }
    }

    /**
     * Reads the input before clearing it, then sends the text together with the current spoiler
     * flag.
     */
    private fun sendComment(type: String, id: Int) {
        stateComment = true
        val commentInputText = binding.commentInput.text.toString()
        binding.commentInput.setText("")
        viewModel.sendComment(type, id, commentInputText, isSpoil)
    }

    /**
     * Hides the soft keyboard using the input's window token.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.commentInput.windowToken, 0)
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it.
     */
    private fun showKeyboard() {
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.commentInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Records the tapped position and switches the send button to edit mode. It then shows the
     * comment's author and text in the reply panel and focuses the input with the keyboard. The
     * input is not prefilled, so the user types the replacement text.
     */
    private fun enterEditMode(itemBinding: CommentItemBinding, position: Int) {
        positionIndex = position
        stateComment = false
        binding.replyPanel.visibility = View.VISIBLE
        binding.replyToText.text = "به : " + viewModel.commentItems()[position].userName
        binding.replyBodyText.text = viewModel.commentItems()[position].text
        binding.commentInput.requestFocus()
        showKeyboard()
    }

    /**
     * Clears the input, moves focus to the reply-to label and sends the text as the new content
     * for itemId with the current spoiler flag.
     */
    private fun sendEditedComment(type: String, itemId: Int) {
        val commentInputText = binding.commentInput.text.toString()
        binding.spoilLayout.visibility = View.GONE
        binding.commentInput.setText("")
        binding.replyToText.requestFocus()
        viewModel.editComment(type, itemId, commentInputText, isSpoil)
    }

    /**
     * Removes a comment locally after passing its id to likeCommentRemote. The removal happens
     * before any server result, so the row disappears at once.
     */
    private fun deleteComment(binding: CommentItemBinding, position: Int) {
        val commentId = viewModel.commentItems()[position].id
        if (commentId != null) {
            likeCommentRemote(type, commentId)
        }
        viewModel.commentItems().removeAt(position)
        commentAdapter.notifyItemRemoved(position)
        commentAdapter.notifyDataSetChanged()
        commentAdapter.updateItems(viewModel.commentItems())
        // binding here is the row's binding, which shadows the field, so this scrolls that row's
        // replies list and not the main list.
        binding.repliesRecyclerView.scrollToPosition(position)
    }

    /**
     * Forwards to viewModel.remoteLike; both delete paths call it.
     */
    private fun likeCommentRemote(type: String, replyId: Int) {
        viewModel.remoteLike(type, replyId)
    }

    /**
     * Forwards to the view model. The comments observer decides between replacing and appending
     * from the view model's current page, not from this argument.
     */
    private fun loadComments(type: String, id: Int, currentPage: Int, pageLimit: Int) {
        viewModel.loadComments(type, id, currentPage, pageLimit)
    }

    /**
     * Forwards the like or unlike to the view model; the likeResult observer handles the answer.
     */
    private fun updateLike(type: String, id: Int, like: Boolean) {
        viewModel.updateLike(type, id, like)
    }

    /**
     * Skips the toast when the fragment is detached, since context is null then.
     */
    private fun showToast(message: String) {
        context?.let { ctx -> Toaster.show(ctx, message) }
    }

    /**
     * Sends an agreement for contentId with the current type.
     */
    private fun submitAgreementAt(contentId: Int) {
        submitAgreement(type, contentId)
    }

    /**
     * Clears the input, builds the agreement event and asks the view model to send the agreement.
     * On success, the agreementResult observer switches back to new-comment mode.
     */
    private fun submitAgreement(type: String, id: Int) {
        binding.commentInput.setText("")
        val event: AgreeEvent
        event = AgreeEvent("با تو موافقم")
        GsonUtils.toJson(event)
        viewModel.sendAgreement(type, id)
    }
}

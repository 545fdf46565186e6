/*
 * Connects a comment screen to the comment, profile and user repositories. Each public action
 * starts a coroutine in viewModelScope, turns the numeric id into a string and the type name into
 * the API's number, then collects the repository's flow. Every emitted ApiResult goes into that
 * action's own LiveData, which the screen observes. Repeating an action overwrites that action's
 * previous value. The coroutines are cancelled when the ViewModel is cleared.
 */
package ir.telsano.tmk.ui.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import ir.telsano.tmk.common.ErrorViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.launch
import app.model.AuthUserResponse
import app.model.CommentsResponse
import repository.CommentRepository
import repository.ProfileRepository
import repository.UserRepository

class CommentViewModel(
    private val commentRepository: CommentRepository,
    private val profileRepository: ProfileRepository,
    private val userRepository: UserRepository
) : ErrorViewModel() {

    /**
     * Holds only the latest page, because each new page replaces the previous value instead of
     * appending to it, so the observer must gather pages itself.
     */
    private val _pageIndex = MutableLiveData<ApiResult<ListResponse<CommentsResponse>>>()
    val pageIndex: LiveData<ApiResult<ListResponse<CommentsResponse>>>
        get() = _pageIndex

    private val _like = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val like: LiveData<ApiResult<ApiResponse<Any>>>
        get() = _like

    private val _setComment = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val setComment: MutableLiveData<ApiResult<ApiResponse<Any>>>
        get() = _setComment

    private val _deleteComment = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val deleteComment: LiveData<ApiResult<ApiResponse<Any>>>
        get() = _deleteComment

    private val _replyComment = MutableLiveData<ApiResult<ApiResponse<Any>>>()
    val replyComment: LiveData<ApiResult<ApiResponse<Any>>>
        get() = _replyComment

    private val _getReplyComment = MutableLiveData<ApiResult<ListResponse<CommentsResponse>>>()
    val fetchReplyComments: LiveData<ApiResult<ListResponse<CommentsResponse>>>
        get() = _getReplyComment


    /**
     * Any type other than exactly "movies" maps to 2. For example, type "movies", id 42, page 3
     * sends ("42", 3, maxCount, 1).
     */
    fun getPageIndex(type: String, id: Int, maxCount: Int, page: Int) = viewModelScope.launch {
        commentRepository.getCommentsItem(id.toString(), page, maxCount, typeCode(type))
            .collect {
                // The collector runs in viewModelScope on the main dispatcher, which makes the
                // direct .value assignment legal.
                _pageIndex.value = it
            }
    }

    fun setComments(type: String, id: Int, comment: String, isAdvertise: Boolean) =
        viewModelScope.launch {
            commentRepository.setComment(id.toString(), typeCode(type), comment, isAdvertise)
                .collect {
                    _setComment.value = it
                }
        }

    fun setLike(type: String, id: Int, like: Boolean) = viewModelScope.launch {
        commentRepository.setLike(id.toString(), typeCode(type), like)
            .collect {
                _like.value = it
            }
    }

    fun setReplyComment(type: String, id: Int, answer: String, like: Boolean) =
        viewModelScope.launch {
            commentRepository.setReplyComment(id.toString(), typeCode(type), answer, like)
                .collect {
                    _replyComment.value = it
                }
        }

    fun deleteComment(type: String, kindId: Int) = viewModelScope.launch {
        commentRepository.deleteComment(kindId.toString(), typeCode(type))
            .collect {
                _deleteComment.value = it
            }
    }

    /**
     * Replies are written to fetchReplyComments, not pageIndex, so reply lists never overwrite the
     * top-level page.
     */
    fun getReplyComment(type: String, id: Int) = viewModelScope.launch {
        commentRepository.getReplyComment(id.toString(), typeCode(type))
            .collect {
                _getReplyComment.value = it
            }
    }

    /** The API's number for the kind of title: 1 for "movies", 2 for "series". */
    private fun typeCode(type: String): Int = if (type == "movies") 1 else 2

    /**
     * Reads the repository directly and returns the state at call time, with no LiveData involved.
     */
    fun hasProfile(): Boolean = profileRepository.isLoggedIn()

    /**
     * The result is nullable, so callers must handle a missing saved user.
     */
    fun getUser(): AuthUserResponse? {
        return userRepository.getSavedUserInfo()
    }
}

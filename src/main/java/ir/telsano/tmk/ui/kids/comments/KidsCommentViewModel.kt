/*
 * Loads and posts comments for a kids screen. getComments adds one page of 20 comments to a
 * Compose state list on each call, guarded by isLoading and endReached. writeComment signals
 * success through addComment, and errors from both calls go to the inherited handlers. mediaType
 * and mediaID must be set before writeComment runs, since it reads them instead of taking
 * arguments.
 */
package ir.telsano.tmk.ui.kids.comments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import bh.Resource
import ch.CommentItem
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import vh.CommentRepository
import vh.ProfileRepository
import vh.UserRepository

class KidsCommentViewModel(
    private val commentRepository: CommentRepository,
    private val profileRepository: ProfileRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {
    var commentList = mutableStateListOf<CommentItem>()
        private set
    var isLoading: MutableState<Boolean> = mutableStateOf(false)
        private set
    var endReached: MutableState<Boolean> = mutableStateOf(false)
        private set
    private val _addComment = MutableSharedFlow<Unit>()
    val addComment: SharedFlow<Unit> = _addComment.asSharedFlow()
    /**
     * Starts at 1 and moves forward only after a non-empty page, so calls request pages 1, 2, 3 in
     * turn. It is not reset when getComments is called with a different media.
     */
    private var currentPage = 1
    var mediaType = ""
    var mediaID = -1
    fun writeComment(comment: String, flag: Boolean) = viewModelScope.launch {
        commentRepository.writeComment(
            mediaType,
            mediaID,
            comment,
            flag
        ).collect { response ->
            when (response) {
                is Resource.Success -> {
                    // The flow keeps no replay, so a success emitted while nothing collects
                    // addComment is lost.
                    _addComment.emit(Unit)
                }
                is Resource.Error -> {
                    handleApiError(response.errorResponse.code, response.error.message)
                }
                is Resource.Exception -> {
                    handleException(response.exception)
                }
            }

        }
    }

    fun getComments(type: String, mediaId: Int) = viewModelScope.launch {
        // Skips the request while one is already running or after the end was reached.
        if (isLoading.value || endReached.value) return@launch
        isLoading.value = true
        commentRepository.getComments(type, mediaId, currentPage, 20)
            .collect { response ->
                isLoading.value = false
                when (response) {
                    is Resource.Success -> {
                        response.data.items?.let {
                            // An empty page marks the end. A null items list changes nothing, so
                            // the next call asks for the same page again.
                            if (it.isEmpty()) endReached.value = true
                            else {
                                commentList.addAll(it)
                                currentPage++
                            }
                        }
                    }
                    is Resource.Error -> {
                        // After an error or exception, endReached blocks every later getComments
                        // call on this view model.
                        endReached.value = true
                        handleApiError(response.errorResponse.code, response.error.message)
                    }
                    is Resource.Exception -> {
                        endReached.value = true
                        handleException(response.exception)
                    }
                }
            }
    }

    /**
     * Returns an empty string when the repository has no user name.
     */
    fun getUserName() = userRepository.getUserName() ?: ""
    fun isProfileAvailable() = profileRepository.isAvailable()
}

/*
 * Wraps the comment calls of ApiService as cold flows. Each method builds its request inside a
 * flow builder, so nothing is sent until the flow is collected. The flow then emits the single
 * awaited ApiResult and completes. No state is kept, and every collection of a returned flow sends
 * a new request.
 */
package repository

import app.model.CommentsResponse
import app.remote.api.ApiService
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import request.body.CommentBody
import request.body.ScoreBody

class CommentRepository(private val appService: ApiService) {

    suspend fun getCommentsItem(productId: String, page: Int, count: Int, type: Int): Flow<ApiResult<ListResponse<CommentsResponse>>> = flow {
        val call = appService.getComments(productId, page, count, type)
        emit(call.await())
    }

    suspend fun setLike(commentId: String, type: Int, like: Boolean): Flow<ApiResult<ApiResponse<Any>>> = flow {
        // The like flag travels as its string form, "true" or "false", inside ScoreBody, and the
        // type argument is passed to the service as setId.
        val call = appService.likeComment(id = commentId, setId = type, body = ScoreBody(like.toString()))
        emit(call.await())
    }

    suspend fun setComment(productId: String, setId: Int, comment: String, isSpoil: Boolean): Flow<ApiResult<ApiResponse<Any>>> = flow {
        // Here setId goes to the service's type parameter, while the reply call passes it as
        // setId; both bodies carry the text and the spoiler flag.
        val call = appService.postComment(id = productId, type = setId, body = CommentBody(comment, isSpoil))
        emit(call.await())
    }

    suspend fun setReplyComment(productId: String, setId: Int, comment: String, isSpoil: Boolean): Flow<ApiResult<ApiResponse<Any>>> = flow {
        val call = appService.postCommentReply(id = productId, setId = setId, body = CommentBody(comment, isSpoil))
        emit(call.await())
    }

    suspend fun getReplyComment(commentId: String, type: Int): Flow<ApiResult<ListResponse<CommentsResponse>>> = flow {
        val call = appService.getCommentReplays(commentId, type)
        emit(call.await())
    }

    suspend fun deleteComment(commentId: String, type: Int): Flow<ApiResult<ApiResponse<Any>>> = flow {
        val call = appService.deleteComment(commentId, type)
        emit(call.await())
    }

}

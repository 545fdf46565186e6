/*
 * Tests CommentViewModel with its comment, profile and user repositories over the stub backend,
 * for movie 101. Cases that write first sign in through LoginRepository with the stub's
 * credentials. Each case then reads back through firstPage, so its checks see the backend's stored
 * state rather than the write call's own answer.
 */
package ir.telsano.tmk.ui.comment

import app.model.CommentsResponse
import app.remote.response.ListResponse
import ir.telsano.tmk.ui.awaitNext
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.CommentRepository
import repository.LoginRepository
import repository.ProfileRepository
import repository.StubBackend
import repository.UserRepository

@RunWith(RobolectricTestRunner::class)
class CommentViewModelTest {
    private val backend = StubBackend()
    private val viewModel = CommentViewModel(
        CommentRepository(backend.api),
        ProfileRepository(backend.api, backend.prefs),
        UserRepository(backend.api, backend.prefs),
    )

    @After
    fun tearDown() = backend.stop()

    private fun signIn() = runBlocking {
        LoginRepository(backend.api, backend.prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE)
    }

    private fun firstPage(): List<CommentsResponse> {
        // The cast to Ok fails the case with a ClassCastException if the request ended in an
        // error.
        val result = awaitNext(viewModel.pageIndex) { viewModel.getPageIndex("movies", 101, 10, 1) } as ApiResult.Ok<ListResponse<CommentsResponse>>
        return result.body.data!!
    }

    @Test
    fun commentsOfAMovieComeWithTheirReplies() {
        val comments = firstPage()
        assertTrue(comments.isNotEmpty())
        val first = comments.first { it.id == 1 }
        assertEquals(listOf("موافقم"), first.replies!!.map { it.comment })
        // hasProfile is false before any sign-in and true after one, as the next case checks.
        assertFalse(viewModel.hasProfile())
    }

    @Test
    fun aWrittenSpoilerCommentShowsOnTheFirstPageAndItsAuthorCanDeleteIt() {
        signIn()
        assertTrue(viewModel.hasProfile())
        // The last argument marks the comment as a spoiler, which the page then reports as isSpoil
        // 1.
        assertTrue(awaitNext(viewModel.setComment) { viewModel.setComments("movies", 101, "یک نظر تازه", true) } is ApiResult.Ok)

        val mine = firstPage().first { it.comment == "یک نظر تازه" }
        assertEquals(1, mine.isSpoil)
        assertEquals(true, mine.isOwner)

        assertTrue(awaitNext(viewModel.deleteComment) { viewModel.deleteComment("movies", mine.id!!) } is ApiResult.Ok)
        // After the delete, the comment's id must be absent from a freshly fetched first page.
        assertTrue(firstPage().none { it.id == mine.id })
    }

    @Test
    fun aReplyIsListedUnderTheAnsweredComment() {
        signIn()
        // Comment 1 is the stub's comment that already carries a reply, so the new reply joins it.
        assertTrue(awaitNext(viewModel.replyComment) { viewModel.setReplyComment("movies", 1, "پاسخ من", false) } is ApiResult.Ok)

        val replies = (awaitNext(viewModel.fetchReplyComments) { viewModel.getReplyComment("movies", 1) } as ApiResult.Ok).body.data!!
        assertTrue(replies.any { it.comment == "پاسخ من" })
    }

    @Test
    fun aLikeCountsOnTheComment() {
        signIn()
        // A comment with no score counts as 0, so for example 0 becomes 1 after the like.
        val before = firstPage().first { it.id == 1 }.score ?: 0
        assertTrue(awaitNext(viewModel.like) { viewModel.setLike("movies", 1, true) } is ApiResult.Ok)
        val after = firstPage().first { it.id == 1 }
        assertEquals(before + 1, after.score)
        // yourScore 1 records that this user's like was the one counted.
        assertEquals(1, after.yourScore)
    }

    @Test
    fun someoneElsesCommentCannotBeDeleted() {
        signIn()
        val result = awaitNext(viewModel.deleteComment) { viewModel.deleteComment("movies", 1) } as ApiResult.Error
        // Comment 1 is not the signed-in user's, so the delete is refused and the 403 is read from
        // the response.
        assertEquals(403, result.response.code)
    }
}

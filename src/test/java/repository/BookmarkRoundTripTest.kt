/*
 * Signs in against the stub backend, bookmarks the movie with id 102 and checks that it is on the
 * first page of bookmarked movies. It then removes the bookmark and checks that the movie is gone.
 * Each repository call must return Ok for the test to go on.
 */
package repository

import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * MovieRepository.getMovieSource adds a bookmark and getMovieReviews removes it (their ApiService calls
 * are addFavorite and removeFavorite); MainRepository.getBookMarkList reads them back.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkRoundTripTest {
    private val backend = StubBackend()
    private val movies = MovieRepository(backend.api)
    private val main = MainRepository(backend.api)

    @After
    fun tearDown() = backend.stop()

    /**
     * Takes only the first emission of the list flow, page 1 with 20 per page; the cast and !!
     * fail the test if the call is not Ok or has no data.
     */
    private suspend fun bookmarkedIds(): List<Int?> {
        val result = main.getBookMarkList("movies", 1, 20).first()
        return (result as ApiResult.Ok).body.data!!.map { it.id }
    }

    @Test
    fun aBookmarkedMovieIsListedUntilItIsRemoved() = runBlocking {
        // Signs in first so the bookmark calls go out with the stored token.
        LoginRepository(backend.api, backend.prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE)

        assertTrue(movies.getMovieSource(102, "movies") is ApiResult.Ok)
        assertTrue(102 in bookmarkedIds())

        assertTrue(movies.getMovieReviews(102, "movies") is ApiResult.Ok)
        assertFalse(102 in bookmarkedIds())
    }
}

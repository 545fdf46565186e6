/*
 * Tests CastViewModel through CastRepository over the stub backend. Each call runs inside
 * awaitNext, which hands back what the named field yields. That result is cast to the ApiResult
 * branch the case expects, so a wrong branch fails the test with a ClassCastException.
 */
package ir.telsano.tmk.ui.cast

import ir.telsano.tmk.ui.awaitNext
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.CastRepository
import repository.LoginRepository
import repository.StubBackend

@RunWith(RobolectricTestRunner::class)
class CastViewModelTest {
    private val backend = StubBackend()
    /**
     * JUnit builds a new test instance per case, so each case gets its own backend, which tearDown
     * stops afterwards.
     */
    private val viewModel = CastViewModel(CastRepository(backend.api))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun castPageListsTheMoviesAndSeriesOfTheCastMember() {
        val result = awaitNext(viewModel.castResponseData) { viewModel.getCast(2) } as ApiResult.Ok
        val cast = result.body.data!!
        assertEquals("Leila Hatami", cast.fullnameEn)
        assertEquals(setOf(101, 107), cast.movies!!.map { it.id }.toSet())
        assertEquals(listOf(201), cast.series!!.map { it.id })
    }

    @Test
    fun bookmarkingACastMemberNeedsASignedInUser() {
        val result = awaitNext(viewModel.addToFavoriteData) { viewModel.addToFavorite(2, "casts") } as ApiResult.Error
        // CastFragment shows its login toast for exactly this code.
        assertEquals(401, result.exception.code())
    }

    @Test
    fun aBookmarkedCastMemberIsMarkedFavouriteUntilRemoved() {
        // Without this sign-in, addToFavorite ends in the 401 that the case above checks.
        runBlocking { LoginRepository(backend.api, backend.prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE) }

        assertTrue(awaitNext(viewModel.addToFavoriteData) { viewModel.addToFavorite(2, "casts") } is ApiResult.Ok)
        // The favorite flag is read back through a new getCast, so it shows the backend's stored
        // state rather than the add call's own answer.
        assertEquals(true, (awaitNext(viewModel.castResponseData) { viewModel.getCast(2) } as ApiResult.Ok).body.data!!.favorite)

        assertTrue(awaitNext(viewModel.removeFavoriteData) { viewModel.removeFromFavorite(2, "casts") } is ApiResult.Ok)
    }
}

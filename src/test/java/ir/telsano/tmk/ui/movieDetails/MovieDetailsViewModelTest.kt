/*
 * Drives MovieDetailsViewModel against StubBackend. Each test calls one view-model method and
 * reads the LiveData that call feeds through awaitNext, then checks the outcome, usually by
 * fetching title 101's detail again. All repositories share the backend's api, and
 * ProfileRepository and PaymentRepository share its prefs, so a sign-in stored by signIn
 * authenticates the requests that follow. The single ConfigRepository is handed both to
 * DownloadRepository and to the view model. The backend is stopped after each test.
 */
package ir.telsano.tmk.ui.movieDetails

import download.DownloadRepository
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
import repository.ConfigRepository
import repository.LoginRepository
import repository.MovieRepository
import repository.PaymentRepository
import repository.ProfileRepository
import repository.StubBackend
import stubs.server.BackendStub

/** MovieDetailsViewModel built as AppComponent builds it, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class MovieDetailsViewModelTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own backend and
     * view model from these initialisers.
     */
    private val backend = StubBackend()
    private val config = ConfigRepository(backend.api)
    private val viewModel = MovieDetailsViewModel(
        MovieRepository(backend.api),
        ProfileRepository(backend.api, backend.prefs),
        DownloadRepository(backend.api, backend.context, config),
        config,
        PaymentRepository(backend.api, backend.prefs),
    )

    @After
    fun tearDown() = backend.stop()

    /**
     * Signs in through the real LoginRepository, which stores the session in backend.prefs. The
     * like, bookmark, purchase and download tests call this first.
     */
    private fun signIn() = runBlocking {
        LoginRepository(backend.api, backend.prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE)
    }

    /**
     * Fetches title 101 again on every call, so a test sees the state after its last change. A
     * result that is not Ok fails the cast, and missing data fails the !!.
     */
    private fun detail() = run {
        (awaitNext(viewModel.movieDetailResponseLD) { viewModel.getMovieDetail(101) } as ApiResult.Ok).body.data!!
    }

    @Test
    fun movieDetailsAndSimilarTitlesLoad() {
        assertEquals("A Separation", detail().titleEn)
        // The similar titles for 101, fetched with second argument 0, must not include 101 itself.
        assertTrue((awaitNext(viewModel.similarMoviesLD) { viewModel.getSimilarMovie(101, 0) } as ApiResult.Ok).body.data!!.none { it.id == 101 })
    }

    @Test
    fun aLikeIsTheUsersVoteOnTheMovie() {
        signIn()
        assertTrue(awaitNext(viewModel.changeLikeLD) { viewModel.addLike(101) } is ApiResult.Ok)
        // isLiked is an Int, and it reads 1 after one like.
        assertEquals(1, detail().isLiked)
    }

    @Test
    fun aBookmarkIsAddedAndRemoved() {
        signIn()
        assertTrue(awaitNext(viewModel.addBookMarkLD) { viewModel.addToBookmark(101) } is ApiResult.Ok)
        assertEquals(true, detail().userFavorite)
        assertTrue(awaitNext(viewModel.removeBookMarkLD) { viewModel.removeFromBookMark(101) } is ApiResult.Ok)
        assertEquals(false, detail().userFavorite)
    }

    @Test
    fun aCinemaTitleStaysLockedWithoutATicketAndTheBankSellsNone() {
        signIn()
        BackendStub.grantPackage(StubBackend.MOBILE)
        // Even with a package granted to the signed-in mobile, cinema title 107 stays
        // inaccessible.
        assertFalse(awaitNext(viewModel.checkAccess) { viewModel.checkMovieAccess("107") }.hasAccess!!)

        val bank = (awaitNext(viewModel.buyFilmLD) { viewModel.buyMovie(107) } as ApiResult.Ok).body.data!!.url!!
        // Opens the payment URL that buyMovie returned. The access check after it must still
        // answer false.
        java.net.URL(bank).readText()
        assertFalse(awaitNext(viewModel.checkAccess) { viewModel.checkMovieAccess("107") }.hasAccess!!)
    }

    @Test
    fun downloadingNeedsAPackage() {
        signIn()
        // Without a package the backend answers 403, which comes back as ApiResult.Error carrying
        // the HTTP response.
        assertEquals(403, (awaitNext(viewModel.addWatchDownloadLD) { viewModel.addWatchDownload(101, 0) } as ApiResult.Error).response.code)

        BackendStub.grantPackage(StubBackend.MOBILE)
        val info = (awaitNext(viewModel.addWatchDownloadLD) { viewModel.addWatchDownload(101, 0) } as ApiResult.Ok).body.data!!
        assertEquals(true, info.hasAccess)
        assertTrue(info.m3u8Path!!.endsWith("master.m3u8"))
    }
}

/*
 * Tests SeriesDetailsViewModel against StubBackend, built from five repositories that share one
 * api and one ConfigRepository. The tests cover series 201's seasons, liking an episode by id with
 * the kind "movies", and toggling the series bookmark. Each call's result is read with awaitNext
 * on the LiveData it feeds, and each check fetches the detail again.
 */
package ir.telsano.tmk.ui.seriesDetails

import download.DownloadRepository
import ir.telsano.tmk.ui.awaitNext
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ConfigRepository
import repository.LoginRepository
import repository.MovieRepository
import repository.ProfileRepository
import repository.SeriesDetailsRepository
import repository.StubBackend

/** SeriesDetailsViewModel built as AppComponent builds it, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class SeriesDetailsViewModelTest {
    private val backend = StubBackend()
    private val config = ConfigRepository(backend.api)
    private val viewModel = SeriesDetailsViewModel(
        SeriesDetailsRepository(backend.api),
        MovieRepository(backend.api),
        ProfileRepository(backend.api, backend.prefs),
        DownloadRepository(backend.api, backend.context, config),
        config,
    )

    @After
    fun tearDown() = backend.stop()

    /**
     * Fetches series 201 again on every call, so a check sees the state after the last change.
     */
    private fun detail() = run {
        (awaitNext(viewModel.seriesDetailResponseLD) { viewModel.getSeriesDetail(201) } as ApiResult.Ok).body.data!!
    }

    @Test
    fun seriesDetailsCarryTheSeasonsNewestFirstWithTheirEpisodes() {
        val series = detail()
        assertEquals("Shahrzad", series.titleEn)
        // Seasons come newest first: the second season with 2 episodes, then the first season with
        // 11.
        assertEquals(listOf(2, 11), series.seasons!!.map { it!!.episodes!!.size })
    }

    @Test
    fun anEpisodeIsLikedAsAMovie() {
        runBlocking { LoginRepository(backend.api, backend.prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE) }
        // Episode 20111 is liked with the kind "movies". It then reads isLiked 1 in the last
        // listed season, which is the first season.
        assertTrue(awaitNext(viewModel.changeLikeLD) { viewModel.addLike(20111, "movies") } is ApiResult.Ok)
        assertEquals(1, detail().seasons!!.last()!!.episodes!!.first { it.id == 20111 }.isLiked)
    }

    @Test
    fun theSeriesBookmarkToggles() {
        runBlocking { LoginRepository(backend.api, backend.prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE) }
        assertTrue(awaitNext(viewModel.addBookMarkLD) { viewModel.addToBookMark(201) } is ApiResult.Ok)
        // The bookmark is added and then removed, and each step is checked through favorite.
        assertEquals(true, detail().favorite)
        assertTrue(awaitNext(viewModel.removeBookMarkLD) { viewModel.removeFromBookMark(201) } is ApiResult.Ok)
        assertEquals(false, detail().favorite)
    }
}

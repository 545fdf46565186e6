/*
 * Builds each kids view model over repositories from a NetworkModule client, with the main API and
 * the search API both aimed at one stub backend through system properties. Each call is checked by
 * polling the resulting LiveData or state flow. signIn logs in through the API and stores the
 * token in the prefs the client was built with, so only calls made after it are signed in. Tests
 * cover home rows, collection paging, search filtering, bookmarks per tab and signed out, movie
 * and series detail with votes, and wrong-id errors.
 */
package ir.telsano.tmk.ui.kids

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModule
//import
import app.model.SearchResults
import app.prefs.SharedPreferenceStore
import app.remote.api.ApiService
import app.remote.api.SearchApi
import app.search.SearchRepository
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.ui.kids.bookmarks.BookMarkViewModel
import ir.telsano.tmk.ui.kids.collection.ValbeNixViewModel
import ir.telsano.tmk.ui.kids.detail.movie.KidsMovieDetailsViewModel
import ir.telsano.tmk.ui.kids.detail.series.KidsSeriesDetailsViewModel
import ir.telsano.tmk.ui.kids.home.KidsHomeViewModel
import ir.telsano.tmk.ui.kids.search.KidsSearchViewModel
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.await
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.CategoryRepository
import repository.ConfigRepository
import repository.MainRepository
import repository.MovieRepository
import repository.ProfileRepository
import repository.SeriesDetailsRepository
import request.body.LoginBody
import stubs.server.BackendStub

/**
 * The kids section's view models, built as RepositoryModule builds their repositories, against the
 * stub backend (page 2 is the kids page, category 6 the kids category; titles 103, 104 and series
 * 202 are kids titles, 101 is not).
 */
@RunWith(RobolectricTestRunner::class)
class KidsViewModelsTest {
    private lateinit var prefs: SharedPreferenceStore
    private lateinit var api: ApiService
    private lateinit var searchApi: SearchApi

    @Before
    fun setUp() {
        val base = BackendStub.start()
        System.setProperty("tmk.api.url", base)
        // Search requests reach the same stub through their own property.
        System.setProperty("tmk.search.url", base)
        val context = ApplicationProvider.getApplicationContext<Context>()
        prefs = SharedPreferenceStore(context)
        val module = NetworkModule()
        val client = module.provideOkHttpClient(module.provideHttpLoggingInterceptor(), context, prefs)
        val gson = module.provideGsonConverterFactory(module.provideGson())
        api = module.provideAppService(module.provideApiRetrofit(client, gson))
        // SearchApi comes from the separate search Retrofit, built on the same client and
        // converter.
        searchApi = module.provideSearchiaRetrofit(client, gson).create(SearchApi::class.java)
    }

    @After
    fun tearDown() {
        BackendStub.stop()
        System.clearProperty("tmk.api.url")
        System.clearProperty("tmk.search.url")
    }

    /** Runs the main looper (where viewModelScope resumes) until [done] holds. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A failed login fails here on the Ok cast. On success the token is read from the x-auth-token
     * header.
     */
    private fun signIn() = runBlocking {
        val password = Base64.getEncoder().encodeToString("secret123".toByteArray())
        val result = api.login(LoginBody(mobile = "09121234567", password = password)).await()
        prefs.setAuthToken((result as ApiResult.Ok).response.header("x-auth-token"))
    }

    /**
     * Several tests need this view model with the same three repositories.
     */
    private fun movieViewModel() =
        KidsMovieDetailsViewModel(MovieRepository(api), ProfileRepository(api, prefs), ConfigRepository(api))

    @Test
    fun kidsHomeShowsTheKidsPageRowsWithKidsTitlesOnly() {
        val viewModel = KidsHomeViewModel(MainRepository(api))
        viewModel.getHomeKids()
        // Any non-Loading state ends the wait, so an error fails below at the Success cast rather
        // than timing out.
        waitUntil { viewModel.mainResponseFlow.value !is UiState.Loading }

        val rows = (viewModel.mainResponseFlow.value as UiState.Success).data!!.data!!
        // The kids page has three rows in this order: a category row shown as posters, then two
        // banners shown as item and long.
        assertEquals(listOf("category", "banner", "banner"), rows.map { it.type })
        assertEquals(listOf("poster", "item", "long"), rows.map { it.display })
        val categoryIds = rows[0].data!!.items!!.map { it.id }
        assertTrue(categoryIds.isNotEmpty())
        // Every item of the category row must be a kids id, so a non-kids title such as 101 would
        // fail here.
        assertTrue(categoryIds.all { it in setOf(103, 104, 202, 203) })
    }

    @Test
    fun collectionLoadsTwentyPerPageAndEndsOnAnEmptyPage() {
        val viewModel = ValbeNixViewModel(CategoryRepository(api))
        // Page 1 of category 6 is the first page, and endReached is still false after it.
        viewModel.getCollections(6, 1)
        waitUntil { viewModel.itemListState.value is UiState.Success }
        val first = viewModel.items
        assertEquals("کودک", viewModel.categoryState.value!!.nameFa)
        assertTrue(first.isNotEmpty())
        assertEquals(false, viewModel.endReached.value)

        // Called without a page, the view model fetches the next one. Here that page is empty, so
        // endReached turns true and items stay as they were after page 1.
        viewModel.getCollections(6)
        waitUntil { viewModel.endReached.value == true }
        assertEquals(first, viewModel.items)
    }

    @Test
    fun kidsSearchFindsKidsTitlesAndLeavesOthersOut() {
        val viewModel = KidsSearchViewModel(SearchRepository(searchApi, prefs))
        // Among kids titles this query finds only 104. A non-empty page leaves endReached false.
        viewModel.search("Totoro")
        waitUntil { viewModel.searchResultLiveData.value != null }
        assertEquals(listOf("104"), viewModel.searchResultLiveData.value!!.map(SearchResults::documentId))
        assertEquals(false, viewModel.endReached.value)

        // Results are cleared first so the second search starts from an empty list. It finds no
        // kids title, so the list is empty and the end is marked.
        viewModel.clearResults()
        viewModel.search("Separation")
        waitUntil { viewModel.isLoading.value == false }
        assertEquals(emptyList<SearchResults>(), viewModel.searchResultLiveData.value)
        assertEquals(true, viewModel.endReached.value)
    }

    @Test
    fun bookmarksAskForSignInThenListTheKidsBookmarksOfEachTab() {
        val bookmarks = BookMarkViewModel(MainRepository(api), ProfileRepository(api, prefs))
        // Before signIn the prefs hold no token. refreshLogin has to run afterwards for the flag
        // to turn true.
        assertFalse(bookmarks.isLogin.value)

        signIn()
        bookmarks.refreshLogin()
        assertTrue(bookmarks.isLogin.value)
        val movie = movieViewModel()
        // 101 is bookmarked too, yet only 103 is listed below, so the movies tab keeps kids titles
        // only.
        movie.addToBookmark(103)
        movie.addToBookmark(101)
        waitUntil { movie.addBookMarkLD.value != null }
        val series = KidsSeriesDetailsViewModel(SeriesDetailsRepository(api), MovieRepository(api), ProfileRepository(api, prefs), ConfigRepository(api))
        series.addToBookMark(202)
        waitUntil { series.addBookMarkLD.value != null }

        // Tab 1 is films and tab 2 is series. Passing page 1 starts that tab from its first page.
        bookmarks.onTabSelected(1, 1)
        waitUntil { !bookmarks.isLoading.value && bookmarks.bookmarkMoviesFlow.value.isNotEmpty() }
        assertEquals(listOf(103), bookmarks.bookmarkMoviesFlow.value.map { it.id })

        bookmarks.onTabSelected(2, 1)
        waitUntil { !bookmarks.isLoading.value && bookmarks.bookmarkSeriesFlow.value.isNotEmpty() }
        assertEquals(listOf(202), bookmarks.bookmarkSeriesFlow.value.map { it.id })
    }

    @Test
    fun bookmarksWhileSignedOutReportTheServersRefusal() {
        val bookmarks = BookMarkViewModel(MainRepository(api), ProfileRepository(api, prefs))
        // Signed out, the server answers 401. The code is posted to errorLiveData and the film
        // list stays empty.
        bookmarks.onTabSelected(1, 1)
        waitUntil { bookmarks.errorLiveData.value != null }
        assertEquals(401, bookmarks.errorLiveData.value!!.errorCode)
        assertTrue(bookmarks.bookmarkMoviesFlow.value.isEmpty())
    }

    @Test
    fun movieDetailLoadsWithSimilarTitlesAndKeepsTheUsersVote() {
        signIn()
        val viewModel = movieViewModel()
        viewModel.getMovieDetail(103)
        viewModel.getSimilarMovie(103)
        // Detail and similar titles load separately, so the wait needs both.
        waitUntil { viewModel.movieDetailResponseLD.value != null && viewModel.similarMoviesLD.value != null }
        val detail = (viewModel.movieDetailResponseLD.value as ApiResult.Ok).body.data!!
        assertEquals("شهر اشباح", detail.titleFa)
        // Null while the user has no vote on the title.
        assertNull(detail.isLiked)
        assertTrue(viewModel.similarMoviesLD.value!!.isNotEmpty())
        // The title itself is left out of its own similar list.
        assertFalse(viewModel.similarMoviesLD.value!!.any { it.id == 103 })

        // A dislike is stored as 0. The wait below checks for non-null rather than truthiness,
        // since 0 is the expected value.
        viewModel.disLike(103)
        waitUntil { viewModel.changeLikeLD.value != null }
        assertTrue(viewModel.changeLikeLD.value is ApiResult.Ok)
        viewModel.getMovieDetail(103)
        waitUntil { (viewModel.movieDetailResponseLD.value as? ApiResult.Ok)?.body?.data?.isLiked != null }
        assertEquals(0, (viewModel.movieDetailResponseLD.value as ApiResult.Ok).body.data!!.isLiked)
    }

    @Test
    fun movieDetailOfASeriesIdIsAnErrorWithTheServersCode() {
        val viewModel = movieViewModel()
        // 202 is a series id, so the movie detail endpoint answers 404 and the result is an Error
        // carrying the raw response.
        viewModel.getMovieDetail(202)
        waitUntil { viewModel.movieDetailResponseLD.value != null }
        assertEquals(404, (viewModel.movieDetailResponseLD.value as ApiResult.Error).response.code)
    }

    @Test
    fun seriesDetailKeepsTheSeriesWithItsSeasonsAndEpisodes() {
        signIn()
        val viewModel = KidsSeriesDetailsViewModel(SeriesDetailsRepository(api), MovieRepository(api), ProfileRepository(api, prefs), ConfigRepository(api))
        viewModel.getSeriesDetail(202)
        // seriesResponse is a plain field, so it is polled.
        waitUntil { viewModel.seriesResponse != null }
        val series = viewModel.seriesResponse!!
        assertEquals(202, series.id)
        // Seasons may hold nulls, which filterNotNull drops before the episodes are flattened.
        val episodes = series.seasons!!.filterNotNull().flatMap { it.episodes.orEmpty() }
        assertTrue(episodes.isNotEmpty())

        // An episode is rated as "movies" by its own id, as the episode rows do.
        viewModel.addLike(episodes[0].id, "movies")
        waitUntil { viewModel.changeLikeLD.value != null }
        assertTrue(viewModel.changeLikeLD.value is ApiResult.Ok)
        viewModel.getSeriesDetail(202)
        // Polls until the reload replaces the earlier response and the first episode shows a like
        // of 1.
        waitUntil { viewModel.seriesResponse!!.seasons!!.filterNotNull().flatMap { it.episodes.orEmpty() }[0].isLiked == 1 }
    }
    @Test
    fun bookmarksStopAtTheEndOfATabButStillFetchTheOtherTab() {
        signIn()
        val movie = movieViewModel()
        movie.addToBookmark(104)
        waitUntil { movie.addBookMarkLD.value != null }
        val bookmarks = BookMarkViewModel(MainRepository(api), ProfileRepository(api, prefs))

        bookmarks.onTabSelected(1, 1)
        waitUntil { !bookmarks.isLoading.value && bookmarks.bookmarkMoviesFlow.value.isNotEmpty() }
        // The single bookmark fits on page 1, yet the end is only reached when a further page
        // comes back empty.
        assertFalse(bookmarks.endReached)
        bookmarks.onTabSelected(1)
        waitUntil { !bookmarks.isLoading.value && bookmarks.endReached }
        assertEquals(listOf(104), bookmarks.bookmarkMoviesFlow.value.map { it.id })

        // With tab 1 at its end, asking for more starts no load, so isLoading stays false at once.
        // A page-1 request for tab 2 still starts loading.
        bookmarks.onTabSelected(1)
        assertFalse(bookmarks.isLoading.value)
        bookmarks.onTabSelected(2, 1)
        assertTrue(bookmarks.isLoading.value)
    }

    @Test
    fun collectionOfAnUnknownCategoryReportsTheErrorAndStopsLoading() {
        val viewModel = ValbeNixViewModel(CategoryRepository(api))
        // getCollections returns its Job, so the wait can require the coroutine to finish, not
        // only the error to be posted.
        val job = viewModel.getCollections(9999, 1)
        waitUntil { job.isCompleted && viewModel.errorLiveData.value != null }
        // An unknown category leaves the item state as Success with an empty list rather than
        // Loading. The 404 goes to errorLiveData.
        assertEquals(UiState.Success(emptyList<Any>()), viewModel.itemListState.value)
        assertEquals(404, viewModel.errorLiveData.value!!.errorCode)
        assertTrue(viewModel.items.isEmpty())
    }
}

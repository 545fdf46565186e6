/*
 * Builds a PlayerViewModel from real repositories over an ApiService wired by NetworkModule and
 * aimed at the stub backend through the tmk.api.url system property. Each call is checked by the
 * value it next posts. Tests that need an account first post straight to the stub's login endpoint
 * with a plain OkHttp client and store the returned token in the same preferences the service was
 * built with. The next and waitUntil helpers pump Robolectric's main looper until a fresh value
 * appears, or fail after ten seconds.
 */
package ir.telsano.tmk.ui.exoplayer

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModule
import app.prefs.SharedPreferenceStore
import app.remote.api.ApiService
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.ConfigRepository
import repository.MovieRepository
import repository.PlayerRepository
import repository.UserRepository
import stubs.server.BackendStub
import java.util.Base64

/**
 * The player's view model, built as RepositoryModule builds its repositories, against the stub
 * backend: the watch reports, the resume position, access, the watch detail and the subtitle style.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    /**
     * Root URL of the stub backend. Expected URLs append paths directly to it, e.g. base +
     * "media/hls/105/master.m3u8".
     */
    private lateinit var base: String
    /**
     * The same store the OkHttp client was built with, so a token saved by signIn is in place for
     * later calls.
     */
    private lateinit var prefs: SharedPreferenceStore
    private lateinit var viewModel: PlayerViewModel

    @Before
    fun setUp() {
        // The stub starts first so its URL can go into the tmk.api.url property before
        // NetworkModule builds the client.
        base = BackendStub.start()
        System.setProperty("tmk.api.url", base)
        val context: Context = ApplicationProvider.getApplicationContext()
        prefs = SharedPreferenceStore(context)
        val api = apiService(context, prefs)
        viewModel = PlayerViewModel(
            PlayerRepository(api, prefs),
            UserRepository(api, prefs),
            MovieRepository(api),
            ConfigRepository(api)
        )
    }

    @After
    fun tearDown() {
        System.clearProperty("tmk.api.url")
        BackendStub.stop()
    }

    @Test
    fun addWatchReturnsTheStreamAndStoresTheStartPosition() {
        signIn(MOBILE, PASSWORD)

        // Starts a watch of the free movie at 95 seconds. The stub answers with the HLS master
        // playlist under base and returns 95 as the last watched second.
        val result = next(viewModel.addWatchLD) { viewModel.addWatch(FREE_MOVIE, 95L) }

        assertTrue(result is ApiResult.Ok)
        val info = (result as ApiResult.Ok).body.data!!
        assertEquals(true, info.hasAccess)
        assertEquals("${base}media/hls/$FREE_MOVIE/master.m3u8", info.m3u8Path)
        assertEquals(95L, info.userWatchedLastSecond)
        // Read only after the result was posted, so loading must already be switched off by then.
        assertFalse(viewModel.isLoading.value)
    }

    @Test
    fun periodicUpdateMovesTheResumePosition() {
        signIn(MOBILE, PASSWORD)
        // A watch is opened first so the update has a position to move. addWatch takes the id as
        // Int and the second as Long, while updateWatch takes a String id and an Int second.
        next(viewModel.addWatchLD) { viewModel.addWatch(FREE_MOVIE, 10L) }

        val update = next(viewModel.updateWatchLiveData) { viewModel.updateWatch(FREE_MOVIE.toString(), 240) }

        assertEquals(240L, (update as ApiResult.Ok).body.data!!.userWatchedLastSecond)
    }

    @Test
    fun paidTitleIsRefusedWithoutAPackageAndPlaysWithOne() {
        signIn(MOBILE, PASSWORD)

        // Without a package the stub refuses the paid title with HTTP 403. That reaches the view
        // model as ApiResult.Error carrying the raw response.
        val refused = next(viewModel.addWatchLD) { viewModel.addWatch(PAID_MOVIE, 0L) }
        assertTrue(refused is ApiResult.Error)
        assertEquals(403, (refused as ApiResult.Error).response.code)

        // Once the same user holds a package, the same call succeeds. next waits for a value other
        // than the earlier Error.
        BackendStub.grantPackage(MOBILE)
        assertTrue(next(viewModel.addWatchLD) { viewModel.addWatch(PAID_MOVIE, 0L) } is ApiResult.Ok)
    }

    @Test
    fun watchWithoutSignInIsUnauthorised() {
        // No signIn here, so the preferences hold no token and the stub answers 401.
        val result = next(viewModel.addWatchLD) { viewModel.addWatch(FREE_MOVIE, 0L) }

        assertTrue(result is ApiResult.Error)
        assertEquals(401, (result as ApiResult.Error).response.code)
    }

    @Test
    fun watchDetailOfAnEpisodeKeepsItsSeasons() {
        signIn(MOBILE, PASSWORD)

        // getMediaWatchDetail is checked by polling the mediaDetail field, not through a LiveData.
        viewModel.getMediaWatchDetail(FREE_EPISODE.toString())
        waitUntil { viewModel.mediaDetail != null }

        val seasons = viewModel.mediaDetail!!.seasons!!
        assertTrue(seasons.isNotEmpty())
        assertTrue(seasons.any { season -> season.episodes.orEmpty().any { it.id == FREE_EPISODE } })
    }

    @Test
    fun savedSubtitleStyleComesBackInTheUserConfig() {
        signIn(MOBILE, PASSWORD)

        // Style and size go in as strings. They are read back from a fresh user-info fetch, which
        // shows they were stored on the stub and not only kept in the view model.
        val saved = next(viewModel.updateSubtitleConfigLiveData) { viewModel.updateSubtitleConfig("2", "1") }
        assertTrue(saved is ApiResult.Ok)
        val user = (next(viewModel.userInfoLiveData) { viewModel.getUserInfoData() } as ApiResult.Ok).body.data!!

        assertEquals("2", user.configSubtitle?.style)
        assertEquals("1", user.configSubtitle?.size)
    }

    @Test
    fun nextEpisodeCountdownCountsDownToZero() = runBlocking {
        // countDownFlow(n) emits n down to 0 inclusive, so 2 gives three values, while -1 gives
        // none. runBlocking is needed because toList suspends.
        assertEquals(listOf(2, 1, 0), viewModel.countDownFlow(2).toList())
        assertEquals(emptyList<Int>(), viewModel.countDownFlow(-1).toList())
    }

    @Test
    fun subtitleAndVoiceNamesComeFromTheConfigLanguages() {
        // Needs no sign-in. The first config entry is the Persian language, and selecting it by id
        // makes its value the selected subtitle. The unmatched id -5 leaves the voice name empty.
        viewModel.fetchConfig()
        waitUntil { !viewModel.configs.isNullOrEmpty() }
        val persian = viewModel.configs!!.first()

        viewModel.setSelectedSubtitleById(persian.id!!)
        viewModel.setSelectedVoiceById(-5)

        assertEquals(persian.value, viewModel.selectedSubtitle)
        assertEquals("", viewModel.selectedVoiceString)
    }

    /** Runs [action] and waits for the next value it sets on [liveData]. */
    private fun <T> next(liveData: LiveData<T>, action: () -> Unit): T {
        // The value from before the action is compared by identity. A new result object ends the
        // wait even if it equals the old one, while a stale value left by an earlier call does
        // not.
        val before = liveData.value
        action()
        waitUntil { liveData.value != null && liveData.value !== before }
        return liveData.value!!
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Ten-second deadline. Each pass idles the main looper, where posted values land, then
        // sleeps 10 ms so the network threads can progress.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun signIn(mobile: String, password: String) {
        // The stub's login takes the password Base64-encoded inside the JSON body. The token comes
        // back in the x-auth-token header, not the body.
        val body = """{"mobile":"$mobile","password":"${Base64.getEncoder().encodeToString(password.toByteArray())}"}"""
        val request = Request.Builder()
            .url("${base}api/v1/auth/login")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        // A plain OkHttpClient logs in outside the app's client. use closes the response once the
        // header is read.
        OkHttpClient().newCall(request).execute().use { response ->
            val token = response.header("x-auth-token")
            assertNotNull(token)
            prefs.setAuthToken(token!!)
        }
    }

    /**
     * Ids in the stub's data: 105 plays free, 101 needs a package, and 20111 is an episode of a
     * series with seasons.
     */
    private companion object {
        const val MOBILE = "09121234567"
        const val PASSWORD = "secret123"
        const val FREE_MOVIE = 105
        const val PAID_MOVIE = 101
        const val FREE_EPISODE = 20111

        /**
         * Wires the service in the NetworkModule order: the logging interceptor goes into the
         * OkHttp client, the Gson converter and client go into Retrofit, then ApiService comes
         * from Retrofit.
         */
        fun apiService(context: Context, prefs: SharedPreferenceStore): ApiService {
            val module = NetworkModule()
            val client = module.provideOkHttpClient(module.provideHttpLoggingInterceptor(), context, prefs)
            val retrofit = module.provideApiRetrofit(client, module.provideGsonConverterFactory(module.provideGson()))
            return module.provideAppService(retrofit)
        }
    }
}

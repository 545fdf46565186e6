/*
 * Checks the headers and query parameters that the built client adds to calls, using a
 * MockWebServer that records each request. setUp starts the server, publishes its address in
 * tmk.api.url, and builds a fresh preference store and service. Each test queues a canned reply,
 * makes one call and inspects the recorded request.
 */
package app.di

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.SharedPreferenceStore
import app.remote.api.ApiService
import kotlinx.coroutines.runBlocking
import ir.telsano.tmk.utils.network.await
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Builds ApiService the way the DI graph does, against a local server named by tmk.api.url.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {
    private val server = MockWebServer()
    private lateinit var context: Context
    private lateinit var prefs: SharedPreferenceStore
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        server.start()
        // Set before apiService runs, because the tests expect the built service to send its calls
        // to this server.
        System.setProperty("tmk.api.url", server.url("/").toString())
        context = ApplicationProvider.getApplicationContext()
        prefs = SharedPreferenceStore(context)
        api = apiService(context, prefs)
    }

    @After
    fun tearDown() {
        // Cleared so that a later test does not pick up this server's address.
        System.clearProperty("tmk.api.url")
        server.shutdown()
    }

    @Test
    fun everyRequestCarriesTheStoredTokenPlatformClientAndVersion() = runBlocking {
        prefs.setAuthToken("token-42")
        server.enqueue(MockResponse().setBody("""{"success":true,"data":{"version":"4.9.1"}}"""))

        api.getAppVersion(44045).await()

        // await has already returned, so the request from getAppVersion is already recorded and
        // takeRequest returns it.
        val request = server.takeRequest()
        assertEquals("/api/v1/app/version", request.requestUrl!!.encodedPath)
        assertEquals("token-42", request.getHeader("x-auth-token"))
        assertEquals("1", request.getHeader("x-platform"))
        assertTrue(request.getHeader("user_agent")!!.startsWith("androidMo-"))
        assertEquals(context.packageName, request.requestUrl!!.queryParameter("package_name"))
        assertEquals("4.9.1-d", request.requestUrl!!.queryParameter("version"))
    }

    @Test
    fun withoutAStoredTokenTheTokenHeaderIsEmpty() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"success":true}"""))

        api.getConfig().await()

        // With no token stored, the header is still sent, with an empty value, instead of being
        // left out.
        assertEquals("", server.takeRequest().getHeader("x-auth-token"))
    }

    companion object {
        /**
         * Chains the providers in dependency order: the logging interceptor into the client, Gson
         * into its converter factory, both into Retrofit, then the service from Retrofit. It sits
         * in the companion so that it can be called without a test instance.
         */
        fun apiService(context: Context, prefs: SharedPreferenceStore): ApiService {
            val module = NetworkModule()
            val client = module.provideOkHttpClient(module.provideHttpLoggingInterceptor(), context, prefs)
            val retrofit = module.provideApiRetrofit(client, module.provideGsonConverterFactory(module.provideGson()))
            return module.provideAppService(retrofit)
        }
    }
}

/*
 * Checks how await turns a Retrofit call into ApiResult, with MockWebServer answering each request
 * with one queued response. ApiService is built by NetworkModuleTest after the tmk.api.url
 * property points at the mock server. A 2xx becomes Ok with the parsed body and the raw response.
 * A 401 with a JSON body becomes Error with the parsed bodyError and the status code. A 500
 * without a body and a 429 become Exception, the 429 with a fixed message, and a dropped
 * connection becomes Exception holding the IOException.
 */
package ir.telsano.tmk.utils.network

import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import app.remote.api.ApiService
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CallAwaitTest {
    private val server = MockWebServer()
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        server.start()
        // Set before apiService is built because the base URL comes from this property; tearDown
        // clears it so a later test cannot reach this server.
        System.setProperty("tmk.api.url", server.url("/").toString())
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        api = NetworkModuleTest.apiService(context, SharedPreferenceStore(context))
    }

    @After
    fun tearDown() {
        System.clearProperty("tmk.api.url")
        server.shutdown()
    }

    @Test
    fun aSuccessfulAnswerIsOkWithTheParsedBodyAndTheRawResponse() = runBlocking {
        server.enqueue(
            MockResponse().setHeader("x-auth-token", "t1")
                .setBody("""{"success":true,"message":"ok","data":[{"id":"3"},{"id":"4"}]}""")
        )

        val result = api.getAvatars().await()

        result as ApiResult.Ok
        assertTrue(result.body.isSuccess)
        assertEquals(listOf("3", "4"), result.body.list!!.map { it.id })
        // The raw response is kept alongside the body, so headers such as x-auth-token stay
        // readable to callers.
        assertEquals("t1", result.response.header("x-auth-token"))
    }

    @Test
    fun anHttpErrorWithAJsonBodyIsErrorWithTheParsedErrorBody() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"message":"login first","error_code":"E401"}"""))

        // The same conversion is also reachable as a plain function that takes the call.
        val result = await(api.getUser())

        result as ApiResult.Error
        assertEquals("login first", result.bodyError.message)
        assertEquals("E401", result.bodyError.errorCode)
        assertEquals(401, result.exception.code())
    }

    @Test
    fun anHttpErrorWithoutABodyIsException() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))

        val result = api.getUser().await()

        // A 500 with an empty body comes back as Exception holding a NullPointerException, not as
        // Error.
        assertTrue((result as ApiResult.Exception).exception is NullPointerException)
    }

    @Test
    fun tooManyRequestsIsExceptionWithTheWaitMessage() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(429).setBody("""{"message":"slow down"}"""))

        val result = api.getConfig().await()

        // The server's own "slow down" text is dropped; the result carries the app's fixed wait
        // message instead.
        assertEquals("لطفا چند لحظه صبر کنید", (result as ApiResult.Exception).exception.message)
    }

    @Test
    fun aNetworkFailureIsExceptionWithTheIoError() = runBlocking {
        // The connection closes before any response, so there is no HTTP status and the failure
        // surfaces as an IOException.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))

        val result = api.getConfig().await()

        assertTrue((result as ApiResult.Exception).exception is IOException)
    }
}

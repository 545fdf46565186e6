/*
 * Checks when MainActivityViewModel sends a push token to the server and when it stores it,
 * against a MockWebServer. The server's address reaches the network setup through the tmk.api.url
 * system property. setUp sets that property before NetworkModuleTest.apiService builds the client.
 * tearDown clears it and stops the server, so no test sees another test's address. Each test seeds
 * SharedPreferenceStore with an auth token, a stored FCM token, both or neither. It then calls
 * updateFcmToken and inspects either the recorded request or the lack of one.
 */
package ir.telsano.tmk.ui.main

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModuleTest
import app.prefs.SharedPreferenceStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.ProfileRepository
import repository.UserRepository
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityViewModelTest {
    private val server = MockWebServer()
    private lateinit var prefs: SharedPreferenceStore
    private lateinit var viewModel: MainActivityViewModel

    @Before
    fun setUp() {
        server.start()
        // The property must be set before apiService is built a few lines down, because the client
        // takes its base address from it at build time.
        System.setProperty("tmk.api.url", server.url("/").toString())
        val context: Context = ApplicationProvider.getApplicationContext()
        prefs = SharedPreferenceStore(context)
        val api = NetworkModuleTest.apiService(context, prefs)
        viewModel = MainActivityViewModel(UserRepository(api, prefs), ProfileRepository(api, prefs))
    }

    @After
    fun tearDown() {
        System.clearProperty("tmk.api.url")
        server.shutdown()
    }

    // Lets the coroutine on the main looper resume once the server has answered.
    private fun awaitStoredToken(expected: String) {
        // Polls for at most 5 seconds and idles the main looper on each round so the resumed
        // coroutine can write the token. On timeout it returns without failing and leaves the
        // assert that follows to report it.
        val deadline = System.currentTimeMillis() + 5000
        while (prefs.getFcmToken() != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun loggedInUserSendsANewTokenAndTheAcceptedTokenIsStored() {
        prefs.setAuthToken("auth-1")
        // A single queued success answer serves the one PUT; the test expects the token to be
        // stored only after this answer.
        server.enqueue(MockResponse().setBody("""{"success":true}"""))

        viewModel.updateFcmToken("fcm-1")

        // takeRequest blocks for up to 5 seconds and returns null on timeout, so the !! turns a
        // request that never came into a failure here.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PUT", request.method)
        assertEquals("/api/v1/user/fcm-token", request.requestUrl!!.encodedPath)
        assertTrue(request.body.readUtf8().contains("\"token_fcm\":\"fcm-1\""))
        awaitStoredToken("fcm-1")
        assertEquals("fcm-1", prefs.getFcmToken())
    }

    @Test
    fun loggedOutUserSendsNothing() {
        viewModel.updateFcmToken("fcm-1")
        shadowOf(Looper.getMainLooper()).idle()

        // A null after 200 ms means nothing reached the server; with no auth token stored,
        // updateFcmToken is expected to send nothing.
        assertEquals(null, server.takeRequest(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun aTokenTheServerAlreadyAcceptedIsNotSentAgain() {
        prefs.setAuthToken("auth-1")
        prefs.setFcmToken("fcm-1")

        viewModel.updateFcmToken("fcm-1")
        shadowOf(Looper.getMainLooper()).idle()

        // The stored token already equals the new one, so the call is expected to skip the network
        // entirely.
        assertEquals(null, server.takeRequest(200, TimeUnit.MILLISECONDS))
    }
}

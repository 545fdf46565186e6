/*
 * Checks what the splash view model does when the server refuses a stored token. A real sign-in
 * and user fetch first fill prefs and UserStore. The token is then swapped for one the stub
 * backend never issued, and getUserInfo must post a 401 Error to userLD. Feeding that code to
 * handleErrorCode must clear the token, the stored user and the profile flag.
 */
package ir.telsano.tmk.ui.splash

import android.os.Looper
import app.store.UserStore
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.ConfigRepository
import repository.LoginRepository
import repository.ProfileRepository
import repository.SplashRepository
import repository.StubBackend
import repository.UserRepository

@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    private val backend = StubBackend()
    /**
     * Built as field initializers, so StubBackend's init starts the stub backend before the view
     * model and its four repositories are created.
     */
    private val viewModel = SplashViewModel(
        SplashRepository(backend.api, backend.prefs),
        UserRepository(backend.api, backend.prefs),
        ProfileRepository(backend.api, backend.prefs),
        ConfigRepository(backend.api)
    )

    @After
    fun tearDown() = backend.stop()

    /** Runs the main looper until the view model has posted the user result. */
    private fun awaitUserResult(): ApiResult<*> {
        // Idles the main looper for up to 10 seconds in 10 ms steps; if nothing has been posted by
        // then, the !! below throws and fails the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.userLD.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.userLD.value!!
    }

    @Test
    fun aRejectedStoredTokenClearsTheTokenAndTheUser() {
        runBlocking { LoginRepository(backend.api, backend.prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE) }
        runBlocking { UserRepository(backend.api, backend.prefs).getUserInfo() }
        // Only the token is replaced, so the user kept by the fetch above is still set until the
        // 401 is handled.
        backend.prefs.setAuthToken("a-token-the-server-does-not-know")

        viewModel.getUserInfo()
        val result = awaitUserResult()
        // What SplashActivity does with an Error result.
        viewModel.handleErrorCode((result as ApiResult.Error).exception.code())

        assertEquals(401, result.exception.code())
        assertNull(backend.prefs.getAuthToken())
        assertNull(UserStore.user)
        assertEquals(false, viewModel.hasProfile())
    }
}

/*
 * Checks LoginViewModel's three actions on the password screen against a fresh stub backend:
 * password sign-in, sending a login code, and sending a reset code. Each test calls one view model
 * method and waits for the matching LiveData. It then checks what was stored in preferences or
 * recorded by the stub. Passwords go through encoded() so they match what the screens send.
 */
package ir.telsano.tmk.ui.auth

import ir.telsano.tmk.ui.auth.AuthBackend.Companion.USER
import ir.telsano.tmk.ui.auth.AuthBackend.Companion.USER_PASSWORD
import ir.telsano.tmk.ui.auth.AuthBackend.Companion.encoded
import ir.telsano.tmk.ui.auth.login.LoginViewModel
import ir.telsano.tmk.utils.network.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStub

/** J3 (password sign-in), and the two ways on from the password screen: SMS code (J4) and reset (J7). */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private lateinit var backend: AuthBackend
    private lateinit var viewModel: LoginViewModel

    @Before
    fun setUp() {
        backend = AuthBackend()
        viewModel = LoginViewModel(backend.loginRepository, backend.userRepository)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theRightPasswordSignsInAndFetchesTheUser() {
        viewModel.loginUser(encoded(USER_PASSWORD), USER)

        // A successful sign-in must also have stored the token, the user id from the response and
        // the phone number. The checks below read these back from preferences.
        val user = awaitValue(viewModel.loginResponse)
        assertTrue(user.success)
        assertNotNull(user.data?.userId)
        assertTrue(backend.profileRepository.isLoggedIn())
        assertEquals(user.data?.userId, backend.prefs.getUserId())
        assertEquals(USER, backend.prefs.getPhoneNumber())
    }

    @Test
    fun aWrongPasswordIsReportedAndSignsNobodyIn() {
        viewModel.loginUser(encoded("wrong-one"), USER)

        // The failure is published on errorLiveData with the HTTP code. loginResponse stays null
        // and no token is stored.
        val error = awaitValue(viewModel.errorLiveData)
        assertEquals(400, error.errorCode)
        assertNull(viewModel.loginResponse.value)
        assertNull(backend.prefs.getAuthToken())
    }

    @Test
    fun theOtpButtonSendsALoginCode() {
        viewModel.sendOtp(USER)

        assertTrue(awaitValue(viewModel.otpResponse) is ApiResult.Ok)
        assertNotNull(BackendStub.lastOtp(USER))
    }

    @Test
    fun theForgetLinkSendsAResetCode() {
        viewModel.forget(USER)

        assertTrue(awaitValue(viewModel.forgetPassResponse) is ApiResult.Ok)
        assertNotNull(BackendStub.lastOtp(USER))
        // A successful reset request must leave errorLiveData unset.
        assertNull(viewModel.errorLiveData.value)
    }

    @Test
    fun resetForAnUnknownNumberIsReported() {
        // The stub does not know this number, so the failure is published twice: as an Error on
        // forgetPassResponse and as 404 on errorLiveData.
        viewModel.forget("09110000000")

        assertTrue(awaitValue(viewModel.forgetPassResponse) is ApiResult.Error)
        assertEquals(404, awaitValue(viewModel.errorLiveData).errorCode)
    }
}

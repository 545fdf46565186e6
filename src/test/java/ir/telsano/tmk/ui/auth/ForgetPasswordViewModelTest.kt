/*
 * Walks ForgetPasswordViewModel through a password reset against the stub backend: request a reset
 * code, check it, set a new password, then fetch the user. Each step is awaited before the next,
 * because results are published on the main looper after the network reply. The later calls reuse
 * the code read from the stub. At the end, the repository is called directly to show that the old
 * password stopped working and the new one works.
 */
package ir.telsano.tmk.ui.auth

import ir.telsano.tmk.ui.auth.AuthBackend.Companion.USER
import ir.telsano.tmk.ui.auth.AuthBackend.Companion.USER_PASSWORD
import ir.telsano.tmk.ui.auth.AuthBackend.Companion.encoded
import ir.telsano.tmk.ui.auth.forgetPassword.ForgetPasswordViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStub

/** J7 and J8: a reset code, then a new password that signs the user in. */
@RunWith(RobolectricTestRunner::class)
class ForgetPasswordViewModelTest {
    private lateinit var backend: AuthBackend
    private lateinit var viewModel: ForgetPasswordViewModel

    @Before
    fun setUp() {
        backend = AuthBackend()
        viewModel = ForgetPasswordViewModel(backend.loginRepository, backend.userRepository)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun resetCodeThenNewPasswordReplacesTheOldOne() {
        viewModel.forget(USER)
        assertTrue(awaitValue(viewModel.observeGetOTPResponse()) is ApiResult.Ok)
        // Read without waiting: the countdown must already be 120 by the time the code response
        // has been published.
        assertEquals(120, viewModel.observeOtpLd().value)
        // This is the code the stub issued for the number. The test needs it because no SMS is
        // delivered.
        val code = BackendStub.lastOtp(USER)!!

        viewModel.forgetCode(code, USER)
        awaitValue(viewModel.observeOtpResponse())

        viewModel.setPassword(code, USER, encoded("another1"))
        assertTrue(awaitValue(viewModel.observePasswordLd()) is ApiResult.Ok)
        assertTrue(backend.profileRepository.isLoggedIn())
        viewModel.getUserInfo()
        awaitValue(viewModel.observeUserInfo())

        // runBlocking calls the suspending repository directly, bypassing the view model, so the
        // result reflects only the password the backend now holds.
        val old = runBlocking { backend.loginRepository.loginUser(encoded(USER_PASSWORD), USER) }
        val new = runBlocking { backend.loginRepository.loginUser(encoded("another1"), USER) }
        assertTrue(old is ApiResult.Error)
        assertTrue(new is ApiResult.Ok)
    }

    @Test
    fun aWrongResetCodeIsReportedAndDoesNotMoveOn() {
        viewModel.forget(USER)
        awaitValue(viewModel.observeGetOTPResponse())
        // Picks a code that cannot equal the issued one: if the stub issued 111111, the test uses
        // 222222, and otherwise 111111.
        val wrong = if (BackendStub.lastOtp(USER) == "111111") "222222" else "111111"

        viewModel.forgetCode(wrong, USER)

        assertEquals(400, awaitValue(viewModel.errorLiveData).errorCode)
        // No verified-code response means the screen does not move on to the new-password step.
        assertNull(viewModel.observeOtpResponse().value)
    }
}

/*
 * Exercises OtpViewModel's code sign-in and its resend countdown against a fresh stub backend.
 * Sign-in needs the code the stub recorded for the number, so sendOtp must be awaited before
 * verifyOtp. getUserInfo comes only after the token exists. The countdown tests first bring
 * otpTimer to 0 with decrementTimer(1), then check whether a resend resets it.
 */
package ir.telsano.tmk.ui.auth

import ir.telsano.tmk.ui.auth.AuthBackend.Companion.USER
import ir.telsano.tmk.ui.auth.otp.OtpViewModel
import ir.telsano.tmk.utils.network.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStub

/** J4 and J10: sign-in with the SMS code, resend with its countdown. */
@RunWith(RobolectricTestRunner::class)
class OtpViewModelTest {
    private lateinit var backend: AuthBackend
    private lateinit var viewModel: OtpViewModel

    @Before
    fun setUp() {
        backend = AuthBackend()
        viewModel = OtpViewModel(backend.loginRepository, backend.userRepository)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theSmsCodeSignsInAndThenTheUserIsFetched() {
        viewModel.sendOtp(USER)
        awaitValue(viewModel.otpResponse)
        // The !! fails the test at once if the stub issued no code.
        val code = BackendStub.lastOtp(USER)!!

        viewModel.verifyOtp(code, USER)
        awaitValue(viewModel.verifyResponse)
        assertTrue(backend.profileRepository.isLoggedIn())

        viewModel.getUserInfo()
        assertTrue(awaitValue(viewModel.userResponse).success)
        assertEquals(USER, backend.prefs.getPhoneNumber())
    }

    @Test
    fun aSuccessfulResendRestartsTheCountdown() {
        // With no countdown running, a decrement of 1 is expected to publish 0. This gives the
        // resend tests a known starting point.
        viewModel.decrementTimer(1)
        assertEquals(0, awaitValue(viewModel.otpTimer))

        viewModel.sendOtp(USER)

        assertTrue(awaitValue(viewModel.otpResponse) is ApiResult.Ok)
        // A successful resend sets the countdown back to 120. The value is read directly, since it
        // must be set by the time the response is published.
        assertEquals(120, viewModel.otpTimer.value)
    }

    @Test
    fun aFailedResendLeavesTheCountdownAtZero() {
        viewModel.decrementTimer(1)
        awaitValue(viewModel.otpTimer)

        viewModel.sendOtp("09110000000")

        assertTrue(awaitValue(viewModel.otpResponse) is ApiResult.Error)
        // An unknown number makes the resend fail, and the timer must stay at the 0 set above.
        assertEquals(0, viewModel.otpTimer.value)
    }

    @Test
    fun aWrongCodeIsReportedAndSignsNobodyIn() {
        viewModel.sendOtp(USER)
        awaitValue(viewModel.otpResponse)
        // Chooses a code that cannot match the issued one.
        val wrong = if (BackendStub.lastOtp(USER) == "111111") "222222" else "111111"

        viewModel.verifyOtp(wrong, USER)

        assertEquals(400, awaitValue(viewModel.errorLiveData).errorCode)
        assertNull(viewModel.verifyResponse.value)
        // After a refused code, nothing is signed in, so no token is stored.
        assertNull(backend.prefs.getAuthToken())
    }
}

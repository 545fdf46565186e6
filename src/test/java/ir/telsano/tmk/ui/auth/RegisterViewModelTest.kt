/*
 * Runs RegisterViewModel through registering a number the stub does not know: request a code,
 * verify it, set a password, then fetch the user. The stub's issued code is passed to both
 * verifyCode and registerPassword. The test checks that verifying alone stores no token, while
 * registering does. The other tests cover a password the backend refuses as too short and a code
 * request for a number that already exists.
 */
package ir.telsano.tmk.ui.auth

import ir.telsano.tmk.ui.auth.AuthBackend.Companion.NEW_NUMBER
import ir.telsano.tmk.ui.auth.AuthBackend.Companion.encoded
import ir.telsano.tmk.ui.auth.register.RegisterViewModel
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

/** J5 and J6: a new number verifies its SMS code, chooses a password and is signed in. */
@RunWith(RobolectricTestRunner::class)
class RegisterViewModelTest {
    private lateinit var backend: AuthBackend
    private lateinit var viewModel: RegisterViewModel

    @Before
    fun setUp() {
        backend = AuthBackend()
        viewModel = RegisterViewModel(backend.loginRepository, backend.userRepository)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun codeThenPasswordCreatesTheUserAndSignsIn() {
        viewModel.verifyMobile(NEW_NUMBER)
        assertTrue(awaitValue(viewModel.getOtpResponse()) is ApiResult.Ok)
        // A successful code request starts the countdown at 120.
        assertEquals(120, viewModel.otpTimerLd.value)
        val code = BackendStub.lastOtp(NEW_NUMBER)!!

        viewModel.verifyCode(code, NEW_NUMBER)
        awaitValue(viewModel.getOtpVerifyResponse())
        // Verifying the code does not sign in; the token is expected only after registerPassword.
        assertNull(backend.prefs.getAuthToken())

        viewModel.registerPassword(code, NEW_NUMBER, encoded("newpass1"))
        assertTrue(awaitValue(viewModel.getRegisterResponse()) is ApiResult.Ok)
        assertTrue(backend.profileRepository.isLoggedIn())

        viewModel.getUserInfo()
        awaitValue(viewModel.getUserResponse())
        assertEquals(NEW_NUMBER, backend.prefs.getPhoneNumber())
        // A later password login with the chosen password shows that the account now exists on the
        // stub.
        val again = runBlocking { backend.loginRepository.loginUser(encoded("newpass1"), NEW_NUMBER) }
        assertTrue(again is ApiResult.Ok)
    }

    @Test
    fun aTooShortPasswordIsRefusedAndCreatesNoUser() {
        viewModel.verifyMobile(NEW_NUMBER)
        awaitValue(viewModel.getOtpResponse())
        val code = BackendStub.lastOtp(NEW_NUMBER)!!

        // Skips verifyCode and sends a three-letter password, which must be refused with an Error
        // and leave no token stored.
        viewModel.registerPassword(code, NEW_NUMBER, encoded("abc"))

        assertTrue(awaitValue(viewModel.getRegisterResponse()) is ApiResult.Error)
        assertNull(backend.prefs.getAuthToken())
    }

    @Test
    fun resendForAKnownNumberIsAConflictAndKeepsTheCountdown() {
        viewModel.verifyMobile(AuthBackend.USER)

        val result = awaitValue(viewModel.getOtpResponse())
        // A number that already exists is refused with 409. Because the request failed, the
        // countdown LiveData is never set.
        assertEquals(409, (result as ApiResult.Error).response.code)
        assertNull(viewModel.otpTimerLd.value)
    }
}

/*
 * Drives AuthViewModel's phone-number step against a fresh stub backend in each test. Each test
 * checks which LiveData output gets a value: registerResult for an unknown number, loginResult for
 * a known one, and error otherwise. The stub's record of issued codes shows whether a code was
 * sent. setUp builds a new AuthBackend, which starts the stub and clears the stored token, and
 * tearDown stops it.
 */
package ir.telsano.tmk.ui.auth

import ir.telsano.tmk.ui.auth.AuthBackend.Companion.NEW_NUMBER
import ir.telsano.tmk.ui.auth.AuthBackend.Companion.USER
import ir.telsano.tmk.ui.auth.firstpage.AuthViewModel
import ir.telsano.tmk.utils.network.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStub

/** J2: the phone number leads to registration (new number) or to sign-in (known number). */
@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    private lateinit var backend: AuthBackend
    private lateinit var viewModel: AuthViewModel

    @Before
    fun setUp() {
        backend = AuthBackend()
        viewModel = AuthViewModel(backend.loginRepository, backend.profileRepository)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aNewNumberLeadsToRegistrationAndGetsACode() {
        viewModel.verifyMobile(NEW_NUMBER)

        // awaitValue pumps the main looper until the view model publishes. The other LiveData is
        // checked only afterwards, so it has had the same chance to be set.
        awaitValue(viewModel.registerResult)
        assertNull(viewModel.loginResult.value)
        // lastOtp is non-null only if the stub issued a code for this number.
        assertNotNull(BackendStub.lastOtp(NEW_NUMBER))
    }

    @Test
    fun aKnownNumberIsAConflictThatLeadsToSignIn() {
        viewModel.verifyMobile(USER)

        awaitValue(viewModel.loginResult)
        assertNull(viewModel.registerResult.value)
        // A known number takes the sign-in path, and no code is issued for it.
        assertNull(BackendStub.lastOtp(USER))
    }

    @Test
    fun anyOtherRefusalIsReportedAsAnError() {
        // A two-digit number is refused with 400, so neither navigation output may be set.
        viewModel.verifyMobile("12")

        val error = awaitValue(viewModel.error)
        assertEquals(400, (error as ApiResult.Error).response.code)
        assertNull(viewModel.registerResult.value)
        assertNull(viewModel.loginResult.value)
    }

    @Test
    fun openingTheScreenSignsTheUserOut() {
        backend.prefs.setAuthToken("token-1")

        // Nothing is awaited here: the assertions run right after the call, so the sign-out must
        // already be done when refreshProfile returns.
        viewModel.refreshProfile()

        assertNull(backend.prefs.getAuthToken())
        assertEquals(false, backend.profileRepository.isLoggedIn())
    }
}

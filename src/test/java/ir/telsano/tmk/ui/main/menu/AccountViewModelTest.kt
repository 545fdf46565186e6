/*
 * Checks how AccountViewModel fills its header from the stored session against the stub backend
 * from MainTabsBackend. A fresh view model is built in each test only after login, so it starts
 * from the stored token.
 */
package ir.telsano.tmk.ui.main.menu

import ir.telsano.tmk.ui.main.MainTabsBackend
import ir.telsano.tmk.ui.main.MainTabsBackend.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.LoginRepository
import repository.ProfileRepository

@RunWith(RobolectricTestRunner::class)
class AccountViewModelTest {
    private val backend = MainTabsBackend()

    /**
     * Built on demand, not as a field, so each test can sign in before the view model exists.
     */
    private fun viewModel() = AccountViewModel(
        ProfileRepository(backend.api, backend.prefs),
        LoginRepository(backend.api, backend.prefs),
    )

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aSignedInUserSeesTheirProfileInTheHeader() {
        backend.login()
        val viewModel = viewModel()

        viewModel.refreshLoginState()
        waitFor { viewModel.userInfoLD.value != null }

        // The login used 09121234567, while the profile comes back in the +98 form that the header
        // shows.
        assertEquals("+989121234567", viewModel.userInfoLD.value!!.mobile)
    }

    @Test
    fun afterTheSessionIsClearedTheHeaderFallsBackToGuest() {
        backend.login()
        val viewModel = viewModel()
        viewModel.clearProfile()

        // There is no waitFor here: with the profile cleared, loginState must already be false and
        // userInfoLD null, without any network answer.
        viewModel.refreshLoginState()

        assertFalse(viewModel.loginState.value)
        assertNull(viewModel.userInfoLD.value)
    }
}

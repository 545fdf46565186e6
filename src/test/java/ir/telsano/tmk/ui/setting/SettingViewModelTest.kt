/*
 * Drives SettingViewModel against AccountBackend, with both repositories built on that backend's
 * api and prefs, and reads each result from the view model's LiveData through AccountBackend.next.
 * The session test signs in twice so two sessions exist, removes the one that is not current, then
 * shows that the removed session's token is refused. The password tests send Base64-encoded
 * passwords through updatePassword, then check that the new one signs in or that a short one gets
 * a 400 with a message.
 */
package ir.telsano.tmk.ui.setting.fragments

import android.util.Base64
import ir.telsano.tmk.ui.AccountBackend
import ir.telsano.tmk.utils.network.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.SettingRepository
import repository.UserRepository

/** Settings: active devices and removing one, and changing the password. */
@RunWith(RobolectricTestRunner::class)
class SettingViewModelTest {
    private lateinit var backend: AccountBackend
    private lateinit var viewModel: SettingViewModel

    @Before
    fun setUp() {
        backend = AccountBackend()
        viewModel = SettingViewModel(SettingRepository(backend.api), UserRepository(backend.api, backend.prefs))
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun anotherDeviceIsListedAndRemoved() {
        backend.signIn()
        // The first sign-in's token is read from prefs before the second sign-in replaces it, so
        // it can be put back once its session has been deleted.
        val otherToken = backend.prefs.getAuthToken()
        backend.signIn()

        viewModel.getActiveSession()
        val listed = AccountBackend.next(viewModel.getActiveSessionsLiveData())
        val sessions = (listed as ApiResult.Ok).body.list!!
        assertEquals(2, sessions.size)
        // Exactly one of the two sessions is marked as the caller's own; the other one, from the
        // first sign-in, is the one to remove.
        assertEquals(1, sessions.count { it.isYou == true })
        val other = sessions.first { it.isYou != true }

        viewModel.deleteActiveSession(other.id!!)
        val deleted = AccountBackend.next(viewModel.getDeleteSessionsLiveData()) as ApiResult.Ok

        assertTrue(deleted.body.success)
        // The delete answer carries the remaining sessions, and only the current one may be left.
        assertEquals(listOf(true), deleted.body.list!!.map { it.isYou })
        // Restoring the removed session's token makes the next listing go out with it, and the 401
        // shows that deleting the session voided that token.
        backend.prefs.setAuthToken(otherToken)
        viewModel.getActiveSession()
        val after = AccountBackend.next(viewModel.getActiveSessionsLiveData(), listed)
        assertEquals(401, (after as ApiResult.Error).response.code)
    }

    @Test
    fun theNewPasswordSignsIn() {
        backend.signIn()
        // The screen sends the password Base64-encoded (AppUtils.encodeBase64).
        viewModel.updatePassword(Base64.encodeToString("newpass99".toByteArray(), Base64.DEFAULT))

        assertTrue((AccountBackend.next(viewModel.getUpdatePasswordLiveData()) as ApiResult.Ok).body.success)
        // Signs in again with the new password to check the change against the backend itself.
        backend.signIn(password = "newpass99")
    }

    @Test
    fun aShortPasswordIsRefused() {
        backend.signIn()
        // "abc" has only three characters, few enough for the backend to refuse it with 400 and an
        // error message in bodyError.
        viewModel.updatePassword(Base64.encodeToString("abc".toByteArray(), Base64.DEFAULT))

        val result = AccountBackend.next(viewModel.getUpdatePasswordLiveData())

        assertEquals(400, (result as ApiResult.Error).response.code)
        assertFalse(result.bodyError.message.isNullOrEmpty())
    }
}

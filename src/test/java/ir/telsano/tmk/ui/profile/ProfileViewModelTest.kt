/*
 * Exercises ProfileViewModel and EditProfileViewModel on a fresh AccountBackend per test. The
 * tests cover user info and statistics, choosing an avatar by id, a stale token's 401 and the
 * session reset, and the edit form's save. Results are read through AccountBackend.next on each
 * view model's LiveData. The edit view model is built on the same backend, so its save shows up in
 * the profile view model's next getUserInfo.
 */
package ir.telsano.tmk.ui.profile

import ir.telsano.tmk.ui.AccountBackend
import ir.telsano.tmk.utils.network.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.EditProfileRepository
import repository.ProfileRepository
import repository.UserRepository

/** Profile with statistics and avatar choice, and the edit-profile form's save. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    private lateinit var backend: AccountBackend
    private lateinit var viewModel: ProfileViewModel

    @Before
    fun setUp() {
        backend = AccountBackend()
        viewModel = ProfileViewModel(ProfileRepository(backend.api, backend.prefs))
    }

    @After
    fun tearDown() = backend.stop()

    private fun userInfo() = run {
        // Keeps the value already held and passes it to next, so a repeated call within one test
        // yields the new response rather than the old one.
        val before = viewModel.userInfoLiveData.value
        viewModel.getUserInfo()
        (AccountBackend.next(viewModel.userInfoLiveData, before) as ApiResult.Ok).body.data!!
    }

    @Test
    fun theProfileShowsTheUserAndTheirStatistics() {
        backend.signIn()

        assertEquals("+989121234567", userInfo().mobile)
        viewModel.getUserStatics()
        val statistics = AccountBackend.next(viewModel.userStaticsLiveData) as ApiResult.Ok
        assertTrue(statistics.body.success)
        // A freshly signed-in account has count_rank 0.
        assertEquals(0, statistics.body.data!!.count_rank)
    }

    @Test
    fun aChosenAvatarIsSentAloneAndShownAfterwards() {
        backend.signIn()
        viewModel.getAvatars()
        val avatar = (AccountBackend.next(viewModel.avatarListLiveData) as ApiResult.Ok).body.list!![1]
        val nameBefore = userInfo().displayName

        // Only the avatar id is sent, and the display name read before must be unchanged
        // afterwards.
        viewModel.updateUserData(avatar.id!!)

        assertTrue((AccountBackend.next(viewModel.updateUserLiveData) as ApiResult.Ok).body.success)
        val user = userInfo()
        assertEquals(avatar.picUrl, user.avatar)
        assertEquals(nameBefore, user.displayName)
    }

    @Test
    fun aStaleTokenIsA401AndRefreshClearsTheSession() {
        // Sets a token the backend does not know. getUserInfo then fails with HTTP 401, and
        // refreshProfile afterwards leaves no token in prefs.
        backend.prefs.setAuthToken("stale")
        viewModel.getUserInfo()

        val result = AccountBackend.next(viewModel.userInfoLiveData)

        assertEquals(401, (result as ApiResult.Error).exception.code())
        viewModel.refreshProfile()
        assertNull(backend.prefs.getAuthToken())
    }

    @Test
    fun theEditFormSavesNameEmailAndBirthDateAndKeepsTheAvatar() {
        backend.signIn()
        viewModel.getAvatars()
        val avatar = (AccountBackend.next(viewModel.avatarListLiveData) as ApiResult.Ok).body.list!![0]
        // The avatar is set first so the test can check that saving name, email and birth date
        // leaves it untouched.
        viewModel.updateUserData(avatar.id!!)
        AccountBackend.next(viewModel.updateUserLiveData)
        val edit = EditProfileViewModel(EditProfileRepository(backend.api), UserRepository(backend.api, backend.prefs))

        edit.updateUserData("Sara", "sara@example.com", "1370-05-12")

        assertTrue(AccountBackend.next(edit.updateResponseLiveData) is ApiResult.Ok)
        val user = userInfo()
        assertEquals("Sara", user.displayName)
        assertEquals("sara@example.com", user.email)
        // The birth date string comes back exactly as it was sent.
        assertEquals("1370-05-12", user.birthDate)
        assertEquals(avatar.picUrl, user.avatar)
    }
}

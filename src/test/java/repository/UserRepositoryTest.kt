/*
 * Signs in, fetches the user through UserRepository and checks what it keeps: the user id in prefs
 * and in UserStore, and the phone number in the local form that StubBackend.MOBILE uses.
 */
package repository

import app.store.UserStore
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theFetchedUserIsKeptWithItsIdAndTheLocalFormOfTheNumber() = runBlocking {
        LoginRepository(backend.api, backend.prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE)

        val result = UserRepository(backend.api, backend.prefs).getUserInfo()

        assertTrue(result is ApiResult.Ok)
        // 1001 is the id this test expects the stub backend to return for the user of
        // StubBackend.MOBILE.
        assertEquals(1001L, backend.prefs.getUserId())
        // The server sends +98912...; the app keeps 0912...
        assertEquals(StubBackend.MOBILE, backend.prefs.getPhoneNumber())
        assertEquals(1001L, UserStore.user?.userId)
    }
}

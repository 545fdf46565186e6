/*
 * Signs in through LoginRepository against the stub backend. A correct password must store the
 * x-auth-token response header in prefs, and a user fetch that then succeeds shows that later
 * calls send it. A wrong password must give an Error with code 400 and leave no token stored.
 */
package repository

import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginRepositoryTest {
    private val backend = StubBackend()
    private val repository = LoginRepository(backend.api, backend.prefs)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun signInStoresTheTokenFromTheResponseHeaderAndTheNextCallsUseIt() = runBlocking {
        val result = repository.loginUser(StubBackend.PASSWORD, StubBackend.MOBILE)

        assertTrue(result is ApiResult.Ok)
        // The stored token is compared with this response's header rather than a fixed value,
        // because the stub issues the token.
        val header = (result as ApiResult.Ok).response.headers["x-auth-token"]
        assertEquals(header, backend.prefs.getAuthToken())
        assertTrue(UserRepository(backend.api, backend.prefs).getUserInfo() is ApiResult.Ok)
    }

    @Test
    fun aWrongPasswordIsAnErrorAndStoresNoToken() = runBlocking {
        val result = repository.loginUser("wrong-password", StubBackend.MOBILE)

        assertEquals(400, (result as ApiResult.Error).exception.code())
        assertNull(backend.prefs.getAuthToken())
    }
}

/*
 * Checks HistoryViewModel's package and photo history over HistoryRepository on the stub backend.
 * The signed-in test grants a package and logs in through LoginRepository first, so one purchase
 * is listed. The signed-out test skips login, so the server answers 401. onMain runs each fetch on
 * the main thread, and the result is read from what it returns.
 */
package ir.telsano.tmk.ui.history

import ir.telsano.tmk.ui.onMain
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.HistoryRepository
import repository.LoginRepository
import repository.StubBackend
import stubs.server.BackendStub

@RunWith(RobolectricTestRunner::class)
class HistoryViewModelTest {
    private val backend = StubBackend()
    private val viewModel = HistoryViewModel(HistoryRepository(backend.api))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun purchaseHistoryListsTheBoughtPackage() {
        BackendStub.grantPackage(StubBackend.MOBILE)
        runBlocking { LoginRepository(backend.api, backend.prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE) }

        // The repository hands the result over on the main thread, so the call runs there.
        val result = onMain { viewModel.fetchPackageHistory() }.value as ApiResult.Ok
        assertEquals(1, result.body.list!!.size)
        // In the stub's data a granted package carries the bank status "granted".
        assertEquals("granted", result.body.list!![0].bankStatus)
    }

    @Test
    fun historyOfASignedOutUserIsRefused() {
        val result = onMain { viewModel.fetchUserPhotoHistory() }.value as ApiResult.Error
        assertEquals(401, result.response.code)
    }
}

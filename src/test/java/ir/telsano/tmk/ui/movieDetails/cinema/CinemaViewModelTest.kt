/*
 * Checks CinemaViewModel's store-purchase confirmation against StubBackend after a real sign-in.
 * An unverified purchase ends in UiState.Error with code 402, but its token stays in savedToken
 * until clear() resets it to an empty string.
 */
package ir.telsano.tmk.ui.movieDetails.cinema

import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.ui.awaitNext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import repository.LoginRepository
import repository.PaymentRepository
import repository.ProfileRepository
import repository.StubBackend

@RunWith(RobolectricTestRunner::class)
class CinemaViewModelTest {
    private val backend = StubBackend()
    /**
     * Both repositories share the backend's prefs, so the sign-in below authenticates the
     * confirmation request.
     */
    private val viewModel = CinemaViewModel(PaymentRepository(backend.api, backend.prefs), ProfileRepository(backend.api, backend.prefs))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun anUnverifiedStorePurchaseIsNotConfirmedButItsTokenIsKept() {
        runBlocking { LoginRepository(backend.api, backend.prefs).loginUser(StubBackend.PASSWORD, StubBackend.MOBILE) }
        val state = awaitNext(viewModel.paymentConfirmation) { viewModel.confirmPurchase(7, "store-token") }
        // The backend verifies store purchases; an unverified one stays unpaid.
        assertTrue(state is UiState.Error)
        assertEquals(402, (state as UiState.Error).errorCode)
        // The token is kept despite the failure. Only the clear() call below empties it.
        assertEquals("store-token", viewModel.savedToken)

        viewModel.clear()
        assertEquals("", viewModel.savedToken)
    }
}

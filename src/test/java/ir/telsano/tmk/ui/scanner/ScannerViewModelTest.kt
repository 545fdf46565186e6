/*
 * Tests ScannerViewModel.sendQrCode against AccountBackend. A code is minted by a raw POST to
 * tv/code, sent through the view model, and the TV's state is then read by a raw GET on
 * tv/code/{code}. The tests cover a signed-in success, a 401 without sign-in, and a 409 when the
 * same code is sent twice.
 */
package ir.telsano.tmk.ui.scanner

import com.google.gson.JsonParser
import ir.telsano.tmk.ui.AccountBackend
import ir.telsano.tmk.utils.network.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ScannerRepository

/** QR sign-in of a TV: the code a TV shows is sent for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class ScannerViewModelTest {
    private lateinit var backend: AccountBackend
    private lateinit var viewModel: ScannerViewModel

    @Before
    fun setUp() {
        backend = AccountBackend()
        viewModel = ScannerViewModel(ScannerRepository(backend.api))
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Reads data.code from the raw JSON reply. The 401 test calls this while signed out, so
     * minting a code needs no session.
     */
    private fun tvCode(): String =
        JsonParser.parseString(backend.http("POST", "tv/code")).asJsonObject
            .getAsJsonObject("data").get("code").asString

    @Test
    fun aScannedTvCodeSignsTheTvIn() {
        backend.signIn()
        val code = tvCode()

        viewModel.sendQrCode(code)
        val result = AccountBackend.next(viewModel.qrCodeResults)

        assertTrue((result as ApiResult.Ok).body.isSuccess)
        val tv = JsonParser.parseString(backend.http("GET", "tv/code/$code")).asJsonObject
        // The TV side reports signed_in true once the signed-in user has sent its code.
        assertTrue(tv.getAsJsonObject("data").get("signed_in").asBoolean)
    }

    @Test
    fun withoutSignInTheAnswerIsAnHttp401() {
        viewModel.sendQrCode(tvCode())

        val result = AccountBackend.next(viewModel.qrCodeResults)

        assertEquals(401, (result as ApiResult.Error).exception.code())
    }

    @Test
    fun aCodeUsedOnceIsRefused() {
        backend.signIn()
        val code = tvCode()
        viewModel.sendQrCode(code)
        val first = AccountBackend.next(viewModel.qrCodeResults)

        viewModel.sendQrCode(code)
        // Passes the first result so that the second answer is read from the same LiveData.
        val second = AccountBackend.next(viewModel.qrCodeResults, first)

        assertEquals(409, (second as ApiResult.Error).response.code)
    }
}

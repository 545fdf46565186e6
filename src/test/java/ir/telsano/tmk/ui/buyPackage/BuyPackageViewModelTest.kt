/*
 * Calls BuyPackageViewModel's package methods through AccountBackend.onMain and inspects the value
 * of each returned LiveData. The tests cover the package list and one detail, a discount code that
 * lowers the final price, and an unknown code answered with 400. The last test signs in and places
 * an order, then opens the returned bank URL with a plain GET on the stub. It then reads the
 * payment history through TransactionsViewModel and the user through the API, tying the buy flow
 * to the transactions screen and the account state.
 */
package ir.telsano.tmk.ui.buyPackage

import app.model.AuthUserResponse
import app.remote.response.ApiResponse
import ir.telsano.tmk.ui.AccountBackend
import ir.telsano.tmk.ui.transactions.TransactionsViewModel
import ir.telsano.tmk.utils.network.ApiResult
import ir.telsano.tmk.utils.network.GsonUtils
import ir.telsano.tmk.utils.network.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.BuyPackageRepository
import repository.PaymentRepository
import request.body.BuyPackageBody

/** Packages, a package's detail with a discount code, and the bank payment that never pays. */
@RunWith(RobolectricTestRunner::class)
class BuyPackageViewModelTest {
    private lateinit var backend: AccountBackend
    private lateinit var viewModel: BuyPackageViewModel

    @Before
    fun setUp() {
        backend = AccountBackend()
        // Only the API is passed in. Just the payment test signs in.
        viewModel = BuyPackageViewModel(BuyPackageRepository(backend.api))
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun packagesAndADetailAreShown() {
        val list = AccountBackend.onMain { viewModel.fetchPackages() }.value as ApiResult.Ok
        assertEquals(3, list.body.list!!.size)

        // Takes the second package's id from the list rather than a fixed id, so the detail check
        // follows whatever ids the stub assigns.
        val id = list.body.list!![1].id!!
        val detail = AccountBackend.onMain { viewModel.loadPackageDetails(id) }.value as ApiResult.Ok
        assertEquals(list.body.list!![1].name, detail.body.body!!.name)
    }

    @Test
    fun aDiscountCodeLowersTheFinalPrice() {
        // Package 1 without a code gives the reference price for the comparison below.
        val plain = (AccountBackend.onMain { viewModel.loadPackageDetails(1) }.value as ApiResult.Ok).body.body!!

        val discounted = AccountBackend.onMain { viewModel.buyPackageWithCode(1, "OFF20") }.value as ApiResult.Ok

        assertTrue(discounted.body.isSuccessful)
        // Only a lower price is required, not a particular discount amount.
        assertTrue(discounted.body.body!!.finalPrice!! < plain.finalPrice!!)
    }

    @Test
    fun anUnknownDiscountCodeIsAnError() {
        val result = AccountBackend.onMain { viewModel.buyPackageWithCode(1, "NOPE") }.value

        // The stub does not know the code NOPE, so the call must end as an Error with HTTP 400.
        assertEquals(400, (result as ApiResult.Error).response.code)
    }

    @Test
    fun theBankPageNeverPaysAndTheOrderShowsAsFailed() {
        // Placing an order and reading the history need a signed-in user.
        backend.signIn()
        // The detail screen sends the checked code as JSON text in the code argument.
        val code = GsonUtils.toJson(BuyPackageBody("OFF20"))
        val order = AccountBackend.onMain { viewModel.buyPackageWithDiscount(1, code) }.value as ApiResult.Ok
        val url = order.body.body!!.url!!
        assertTrue(url, url.contains("/bank/pay/"))

        // Strips the stub's base URL so http() gets a path. The GET stands in for the browser
        // visiting the bank page.
        backend.http("GET", url.substringAfter(backend.base))

        val transactions = TransactionsViewModel(PaymentRepository(backend.api, backend.prefs))
        transactions.getPaymentHistory()
        val history = AccountBackend.next(transactions.paymentHistoryList)
        // There must be exactly one history entry, with status 3, and its final price must equal
        // the order's.
        assertEquals(listOf(3), history.map { it.status })
        assertEquals(order.body.body!!.finalPrice, history[0].finalPrice)
        val user = AccountBackend.onMain { backend.api.getUser().await() } as ApiResult.Ok<ApiResponse<AuthUserResponse>>
        // An expirationDays of 0 shows that visiting the bank page added no package time to the
        // account.
        assertEquals(0, user.body.data!!.expirationDays)
    }
}

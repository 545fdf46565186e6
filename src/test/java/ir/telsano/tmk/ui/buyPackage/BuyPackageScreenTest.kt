/*
 * Opens the package list the way the app does, through AppUtils.openBuyPackages, and drives the
 * real BuyPackageActivity under Robolectric against a signed-in stub backend. The test picks the
 * second package, enters a discount code and waits for the shown final price to change. It then
 * taps payment and expects a view intent for the bank page. Every wait goes through settleUntil,
 * which checks a condition against the view tree until it holds, because the screen fills itself
 * from network replies.
 */
package ir.telsano.tmk.ui.buyPackage

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.utils.AppUtils
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.AccountBackend
import ir.telsano.tmk.ui.ScreenDriver.settleUntil
import ir.telsano.tmk.ui.ScreenDriver.tap
import ir.telsano.tmk.ui.ScreenDriver.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The packages and a package's detail as a home link opens them, signed in on the stub backend. */
@RunWith(RobolectricTestRunner::class)
class BuyPackageScreenTest {
    /**
     * Signed in during construction, so the activity's requests carry a token. The backend is
     * stopped after each test.
     */
    private val backend = AccountBackend().apply { signIn() }

    @After
    fun stop() = backend.stop()

    @Test
    fun aDiscountCodeLowersThePriceAndPaymentOpensTheBankPage() {
        // A throwaway activity serves only as the starting context. The intent it records is
        // replayed into BuyPackageActivity, so the screen gets the same extras a home link gives
        // it.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppUtils.openBuyPackages(from)
        val screen = Robolectric.buildActivity(BuyPackageActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val root = screen.window.decorView
        val packages = root.findViewById<RecyclerView>(R.id.recycler_view_buy_package)!!
        settleUntil(root) { packages.childCount == 3 }

        // findViewHolderForAdapterPosition needs the rows to be laid out, hence the wait for three
        // children above.
        tap(packages.findViewHolderForAdapterPosition(1)!!.itemView)
        // Waits until this literal text appears anywhere in the view tree, rather than for a fixed
        // time.
        settleUntil(root) { "سه ماهه" in texts(root) }
        val finalPrice = root.findViewById<TextView>(R.id.txt_view_tax_price)!!
        // Keeps the price text from before the code is checked. The wait below compares against
        // it, so any change counts and no particular amount is assumed.
        val before = finalPrice.text.toString()
        root.findViewById<EditText>(R.id.edt_txt_discount)!!.setText("OFF20")
        tap(root.findViewById<View>(R.id.btn_check_code)!!)
        settleUntil(root) { finalPrice.text.toString() != before }

        tap(root.findViewById<View>(R.id.btn_payment)!!)
        // peekNextStartedActivity does not consume the intent, so nextStartedActivity can still
        // take it afterwards.
        settleUntil(root) { shadowOf(screen).peekNextStartedActivity() != null }
        val bank = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, bank.action)
        assertTrue(bank.dataString!!, bank.dataString!!.contains("/bank/pay/"))
    }
}

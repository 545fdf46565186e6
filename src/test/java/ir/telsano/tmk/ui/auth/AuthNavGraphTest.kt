/*
 * Inflates the auth navigation graph with a bare NavigatorProvider and checks each generated
 * Directions object against it. The action id must exist on the source destination and point at
 * the expected target, and the bundle it builds must read back through the target screen's Args
 * class. The graph is built once per test instance in a property initializer. follow() does the
 * action lookup, and each test decodes the arguments itself. No NavController or fragment is
 * created, so only the XML's ids, actions and argument names are exercised.
 */
package ir.telsano.tmk.ui.auth

import android.content.Context
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.test.core.app.ApplicationProvider
import app.ui.register.RegisterPasswordFragmentArgs
import de.LoginFragmentArgs
import de.LoginFragmentDirections
import ee.OtpFragmentArgs
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.auth.firstpage.MainFragmentDirections
import navigation.ForgetCodeFragmentArgs
import navigation.auth.ChangePasswordFragmentArgs
import navigation.auth.ChangePasswordFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import registerotp.RegisterOtpFragmentArgs
import registerotp.RegisterOtpFragmentDirections

/**
 * The auth graph that activity_login's NavHostFragment loads: each screen's Directions must name an
 * action of its own destination (navigate() throws otherwise), and the arguments they put must be
 * the ones the next screen's Args read.
 */
@RunWith(RobolectricTestRunner::class)
class AuthNavGraphTest {

    /** Stands for FragmentNavigator, which needs a FragmentManager; it only builds destinations. */
    @Navigator.Name("fragment")
    private class DestinationsOnly : Navigator<NavDestination>() {
        /**
         * Returns a plain NavDestination so the inflater can attach ids, actions and arguments to
         * the fragment nodes without instantiating any fragment.
         */
        override fun createDestination() = NavDestination(this)
    }

    /**
     * Both navigators must be registered because NavInflater looks up a navigator for each element
     * name in the XML. Without the "fragment" navigator, inflation fails on the fragment nodes.
     */
    private val graph: NavGraph = run {
        val context: Context = ApplicationProvider.getApplicationContext()
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator(DestinationsOnly())
        NavInflater(context, provider).inflate(R.xml.auth_nav_graph)
    }

    /**
     * Looks the action up only on the source node, as navigate() would from that destination. The
     * !! throws if `from` is not in the graph at all, and a missing action fails with a message
     * naming both ids.
     */
    private fun follow(from: Int, directions: NavDirections, to: Int) {
        val action = graph.findNode(from)!!.getAction(directions.actionId)
        assertNotNull("action ${directions.actionId} on $from", action)
        assertEquals(to, action!!.destinationId)
    }

    @Test
    fun thePhoneNumberScreenIsTheStartAndLeadsToSignInOrRegistration() {
        assertEquals(R.id.mainFragment, graph.startDestinationId)
        val toLogin = MainFragmentDirections.actionToLoginFragment("09121234567")
        follow(R.id.mainFragment, toLogin, R.id.loginFragment)
        // Round-trips the bundle: the number put by MainFragmentDirections must come back under
        // the name LoginFragmentArgs reads, so "09121234567" in gives "09121234567" out.
        assertEquals("09121234567", LoginFragmentArgs.fromBundle(toLogin.arguments).phoneNumber)
        val toRegister = MainFragmentDirections.actionToRegisterCodeFragment("09187654321")
        follow(R.id.mainFragment, toRegister, R.id.registerCodeFragment)
        assertEquals("09187654321", RegisterOtpFragmentArgs.fromBundle(toRegister.arguments).phoneNumber)
    }

    @Test
    fun thePasswordScreenLeadsToTheSmsCodeAndToTheReset() {
        val toOtp = LoginFragmentDirections.actionLoginToOtp("09121234567")
        follow(R.id.loginFragment, toOtp, R.id.otpFragment)
        assertEquals("09121234567", OtpFragmentArgs.fromBundle(toOtp.arguments).phoneNumber)
        val toForget = LoginFragmentDirections.actionLoginToForget("09121234567")
        follow(R.id.loginFragment, toForget, R.id.forgetCodeFragment)
        assertEquals("09121234567", ForgetCodeFragmentArgs.fromBundle(toForget.arguments).phoneNumber)
    }

    @Test
    fun aVerifiedCodeLeadsToThePasswordScreensWithNumberAndCode() {
        val toPassword = RegisterOtpFragmentDirections.actionToPassword("09187654321", "123456")
        follow(R.id.registerCodeFragment, toPassword, R.id.registerPasswordFragment)
        val args = RegisterPasswordFragmentArgs.fromBundle(toPassword.arguments)
        // Comparing pairs checks both arguments in one assertion. A mix-up such as the number
        // stored under the otp name would fail here.
        assertEquals("09187654321" to "123456", args.phoneNumber to args.otp)

        // The same check for the reset path: the number and code sent from the code screen must
        // arrive in the new-password screen's Args.
        val toNew = ChangePasswordFragmentDirections.actionForgetCodeToForgetPassword("09121234567", "654321")
        follow(R.id.forgetCodeFragment, toNew, R.id.forgetPasswordFragment)
        val newArgs = ChangePasswordFragmentArgs.fromBundle(toNew.arguments)
        assertEquals("09121234567" to "654321", newArgs.phoneNumber to newArgs.otp)
    }
}

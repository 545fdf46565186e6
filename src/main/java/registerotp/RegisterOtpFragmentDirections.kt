/*
 * Builds the navigation step from the OTP screen to the password screen, carrying the phone number
 * and the code in its argument Bundle.
 */
package registerotp

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.telsano.tmk.R

class RegisterOtpFragmentDirections private constructor() {

    /**
     * Private, so callers see only NavDirections; as a data class, two steps with equal number and
     * code are equal.
     */
    private data class ActionRegisterCodeFragmentToRegisterPasswordFragment(
        val phoneNumber: String,
        val otp: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_registerCodeFragment_to_registerPasswordFragment

        override val arguments: Bundle
            get() {
                // A new Bundle on each read; its keys are the argument names the destination
                // receives.
                val result = Bundle()
                result.putString("phoneNumber", this.phoneNumber)
                result.putString("otp", this.otp)
                return result
            }
    }

    companion object {
        fun actionToPassword(phoneNumber: String, otp: String): NavDirections =
            ActionRegisterCodeFragmentToRegisterPasswordFragment(phoneNumber, otp)
    }
}

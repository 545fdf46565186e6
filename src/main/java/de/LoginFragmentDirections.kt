/*
 * Builds the two navigation actions out of the login screen, one to the OTP screen and one to the
 * forget-code screen, each carrying the phone number. The companion's factories return them as
 * NavDirections, and each action's arguments getter builds a fresh Bundle under the key
 * phoneNumber, the key that OtpFragmentArgs.fromBundle reads.
 */
package de

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.telsano.tmk.R

class LoginFragmentDirections private constructor() {

    private data class ActionLoginFragmentToOtpFragment(
        val phoneNumber: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_loginFragment_to_otpFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("phoneNumber", this.phoneNumber)
                return result
            }
    }

    private data class ActionLoginFragmentToForgetCodeFragment(
        val phoneNumber: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_loginFragment_to_forgetCodeFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("phoneNumber", this.phoneNumber)
                return result
            }
    }

    companion object {
        fun actionLoginToOtp(phoneNumber: String): NavDirections =
            ActionLoginFragmentToOtpFragment(phoneNumber)

        fun actionLoginToForget(phoneNumber: String): NavDirections =
            ActionLoginFragmentToForgetCodeFragment(phoneNumber)
    }
}

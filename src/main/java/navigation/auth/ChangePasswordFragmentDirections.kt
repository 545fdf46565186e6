/*
 * Builds the navigation action with the id action_forgetCodeFragment_to_forgetPasswordFragment,
 * carrying a phone number and OTP. The companion factory returns a private NavDirections whose
 * bundle keys match the keys that ChangePasswordFragmentArgs.fromBundle reads.
 */
package navigation.auth

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.telsano.tmk.R

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class ChangePasswordFragmentDirections private constructor() {

    private data class ActionForgetCodeFragmentToForgetPasswordFragment(
        val phoneNumber: String,
        val otp: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_forgetCodeFragment_to_forgetPasswordFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changes a caller makes never reach later
                // reads.
                val result = Bundle()
                result.putString("phoneNumber", this.phoneNumber)
                result.putString("otp", this.otp)
                return result
            }
    }

    companion object {
        fun actionForgetCodeToForgetPassword(
            phoneNumber: String,
            otp: String
        ): NavDirections =
            ActionForgetCodeFragmentToForgetPasswordFragment(
                phoneNumber,
                otp
            )
    }
}

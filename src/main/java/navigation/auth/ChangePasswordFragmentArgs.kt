/*
 * Holds the phone number and OTP passed to the change-password screen and rebuilds them from a
 * navigation Bundle. fromBundle reads phoneNumber and then otp. It throws IllegalArgumentException
 * as soon as a key is absent or holds null, so a returned instance always has both values
 * non-null.
 */
package navigation.auth

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChangePasswordFragmentArgs(
    val phoneNumber: String,
    val otp: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangePasswordFragmentArgs {
            // Sets the class loader before any read so the bundle's contents are loaded with this
            // app's classes.
            bundle.classLoader = ChangePasswordFragmentArgs::class.java.classLoader
            val phoneNumber: String?
            if (bundle.containsKey("phoneNumber")) {
                phoneNumber = bundle.getString("phoneNumber")
                if (phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val otp: String?
            if (bundle.containsKey("otp")) {
                otp = bundle.getString("otp")
                if (otp == null) {
                    throw IllegalArgumentException("Argument \"otp\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"otp\" is missing and does not have an android:defaultValue")
            }
            return ChangePasswordFragmentArgs(phoneNumber, otp)
        }
    }
}

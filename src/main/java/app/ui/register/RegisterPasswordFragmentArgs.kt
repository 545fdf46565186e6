/*
 * Reads the two string arguments of the register password screen, phoneNumber and otp, out of a
 * navigation Bundle. fromBundle throws IllegalArgumentException when either key is missing or
 * holds null, so the screen never gets only one of them.
 */
package app.ui.register

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegisterPasswordFragmentArgs(
    val phoneNumber: String,
    val otp: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterPasswordFragmentArgs {
            // Sets the loader the bundle unparcels with to this class's own before any value is
            // read.
            bundle.classLoader = RegisterPasswordFragmentArgs::class.java.classLoader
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
            return RegisterPasswordFragmentArgs(phoneNumber, otp)
        }
    }
}

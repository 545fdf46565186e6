/*
 * Reads the required phoneNumber navigation argument from a Bundle into RegisterOtpFragmentArgs,
 * rejecting a missing key or a null value with IllegalArgumentException.
 */
package registerotp

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegisterOtpFragmentArgs(
    val phoneNumber: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterOtpFragmentArgs {
            // The class loader is fixed before the first read of the bundle.
            bundle.classLoader = RegisterOtpFragmentArgs::class.java.classLoader
            val phoneNumber: String?
            if (bundle.containsKey("phoneNumber")) {
                phoneNumber = bundle.getString("phoneNumber")
                // containsKey alone is not enough, since a key can be stored with null; that case
                // also fails.
                if (phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            return RegisterOtpFragmentArgs(phoneNumber)
        }
    }
}

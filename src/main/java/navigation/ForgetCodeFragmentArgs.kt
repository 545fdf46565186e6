/*
 * Turns the Bundle a navigation step delivers into a typed args object holding phoneNumber. It
 * throws when the key is absent or holds null.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavArgs

data class ForgetCodeFragmentArgs(
    val phoneNumber: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ForgetCodeFragmentArgs {
            // Set before any read, so the bundle unparcels with this app's classes.
            bundle.classLoader = ForgetCodeFragmentArgs::class.java.classLoader
            val phoneNumber: String?
            if (bundle.containsKey("phoneNumber")) {
                phoneNumber = bundle.getString("phoneNumber")
                // A key present with a null value is rejected just like a missing key, so a built
                // object always has a phone number.
                if (phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            return ForgetCodeFragmentArgs(phoneNumber)
        }
    }
}

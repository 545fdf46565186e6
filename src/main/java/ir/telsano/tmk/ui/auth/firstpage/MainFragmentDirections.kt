/*
 * Builds navigation actions from the main fragment to the login screen or to the register-code
 * screen. Each action carries the phone number as the "phoneNumber" string argument. The action
 * classes are private, so callers reach them only through the companion factories, typed as
 * NavDirections.
 */
package ir.telsano.tmk.ui.auth.firstpage

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.telsano.tmk.R

class MainFragmentDirections {
  private data class ActionMainFragmentToLoginFragment(
    val phoneNumber: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_loginFragment

    /**
     * A new Bundle is built on every read, so changes to one read don't affect the action.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("phoneNumber", this.phoneNumber)
      return result
    }
  }

  private data class ActionMainFragmentToRegisterCodeFragment(
    val phoneNumber: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_registerCodeFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("phoneNumber", this.phoneNumber)
      return result
    }
  }

  companion object {
    fun actionToLoginFragment(phoneNumber: String): NavDirections =
        ActionMainFragmentToLoginFragment(phoneNumber)

    fun actionToRegisterCodeFragment(phoneNumber: String): NavDirections =
        ActionMainFragmentToRegisterCodeFragment(phoneNumber)
  }
}

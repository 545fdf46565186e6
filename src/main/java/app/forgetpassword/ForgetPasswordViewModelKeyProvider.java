package app.forgetpassword;

import dagger.internal.Preconditions;

public final class ForgetPasswordViewModelKeyProvider {
  /**
   * The key of ForgetPasswordViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.auth.forgetPassword.ForgetPasswordViewModel");
  }
}

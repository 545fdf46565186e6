package app.login;

import dagger.internal.Preconditions;

public final class LoginViewModelKeyProvider {
  /**
   * The key of LoginViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.auth.login.LoginViewModel");
  }
}

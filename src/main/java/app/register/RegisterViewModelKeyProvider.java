package app.register;

import dagger.internal.Preconditions;

public final class RegisterViewModelKeyProvider {
  /**
   * The key of RegisterViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.auth.register.RegisterViewModel");
  }
}

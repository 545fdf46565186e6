package app.account;

import dagger.internal.Preconditions;

public final class AccountViewModelKeyProvider {
  /**
   * The key of AccountViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.main.menu.AccountViewModel");
  }
}

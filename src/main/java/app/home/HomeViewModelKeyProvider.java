package app.home;

import dagger.internal.Preconditions;

public final class HomeViewModelKeyProvider {
  /**
   * The key of HomeViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.main.home.HomeViewModel");
  }
}

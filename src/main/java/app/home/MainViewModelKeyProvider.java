package app.home;

import dagger.internal.Preconditions;

public final class MainViewModelKeyProvider {
  /**
   * The key of MainViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.main.home.MainViewModel");
  }
}

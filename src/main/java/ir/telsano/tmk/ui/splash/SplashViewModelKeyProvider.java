package ir.telsano.tmk.ui.splash;

import dagger.internal.Preconditions;

public final class SplashViewModelKeyProvider {
  /**
   * The key of SplashViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.splash.SplashViewModel");
  }
}

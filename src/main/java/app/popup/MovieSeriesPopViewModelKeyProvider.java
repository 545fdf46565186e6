package app.popup;

import dagger.internal.Preconditions;

public final class MovieSeriesPopViewModelKeyProvider {
  /**
   * The key of MovieSeriesPopViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.main.popUp.MovieSeriesPopViewModel");
  }
}

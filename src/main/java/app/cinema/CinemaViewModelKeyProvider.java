package app.cinema;

import dagger.internal.Preconditions;

public final class CinemaViewModelKeyProvider {
  /**
   * The key of CinemaViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.movieDetails.cinema.CinemaViewModel");
  }
}

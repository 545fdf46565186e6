package app.seasonselect;

import dagger.internal.Preconditions;

public final class SeasonListViewModelKeyProvider {
  /**
   * The key of SeasonListViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.seriesDetails.seasonSelect.SeasonListViewModel");
  }
}

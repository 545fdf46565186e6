package app.filter;

import dagger.internal.Preconditions;

public final class FilterViewModelKeyProvider {
  /**
   * The key of FilterViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.filter.FilterViewModel");
  }
}

package app.searchscreen;

import dagger.internal.Preconditions;

public final class SearchViewModelKeyProvider {
  /**
   * The key of SearchViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.main.search.SearchViewModel");
  }
}

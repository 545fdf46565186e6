package app.category;

import dagger.internal.Preconditions;

public final class CategoryViewModelKeyProvider {
  /**
   * The key of CategoryViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.main.category.CategoryViewModel");
  }
}

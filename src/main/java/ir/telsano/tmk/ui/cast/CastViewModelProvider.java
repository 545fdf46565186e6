/*
 * Returns the CastViewModel class name, throwing if that name is null.
 */
package ir.telsano.tmk.ui.cast;

public final class CastViewModelProvider {
  public static String viewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CastViewModelName.getViewModelClassName());
  }
}

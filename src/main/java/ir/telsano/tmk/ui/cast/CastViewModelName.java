/*
 * Returns the fully qualified CastViewModel class name as a fixed string.
 */
package ir.telsano.tmk.ui.cast;

public final class CastViewModelName {
  public static String getViewModelClassName() {
    return "ir.telsano.tmk.ui.cast.CastViewModel";
  }
}

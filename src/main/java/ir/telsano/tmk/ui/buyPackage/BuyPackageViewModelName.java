/*
 * Returns the fully qualified BuyPackageViewModel class name as a fixed string.
 */
package ir.telsano.tmk.ui.buyPackage;

public final class BuyPackageViewModelName {
  public static String getViewModelClassName() {
    return "ir.telsano.tmk.ui.buyPackage.BuyPackageViewModel";
  }
}

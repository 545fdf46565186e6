/*
 * Supplies the view-model key, the view-model class name; checkNotNullFromProvides throws if that
 * name is null.
 */
package ir.telsano.tmk.ui.buyPackage;

public final class BuyPackageViewModelKeyProvider {
  public static String viewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(BuyPackageViewModelName.getViewModelClassName());
  }
}

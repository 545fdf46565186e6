/*
 * BuyPackageActivityBase casts its component to this type to inject BuyPackageActivity.
 */
package ir.telsano.tmk.ui.buyPackage;

public interface BuyPackageActivityInjector {
  void injectBuyPackageActivity(BuyPackageActivity buyPackageActivity);
}

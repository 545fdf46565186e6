package buypackage;

import ir.telsano.tmk.ui.buyPackage.fragments.BuyPackageFragment;

/**
 * The parameter is the concrete fragment class, so callers must pass exactly that type.
 */
public  interface  BuyPackageFragmentInjector
{
  /**
   * Injects members into the given {@link BuyPackageFragment} instance.
   */
  void injectBuyPackageFragment(BuyPackageFragment fragment);
}

package buypackage;

import ir.telsano.tmk.ui.buyPackage.fragments.BuyPackageDetailFragment;

/**
 * The parameter is the concrete fragment class, so callers must pass exactly that type.
 */
public  interface  BuyPackageDetailFragmentInjector
{
  /**
   * Injects members into the given {@link BuyPackageDetailFragment} instance.
   */
  void injectBuyPackageDetailFragment(BuyPackageDetailFragment fragment);
}

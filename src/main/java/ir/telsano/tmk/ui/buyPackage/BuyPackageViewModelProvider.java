package ir.telsano.tmk.ui.buyPackage;

public final class BuyPackageViewModelProvider implements fh.a_2 {
  public static String getViewModelKey() {
    // The key depends on BuyPackageViewModelName's string, not on a class reference.
    return bd.b_2.c(BuyPackageViewModelName.getViewModelClassName());
  }
}

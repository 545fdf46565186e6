/*
 * Declares the call HiltDetailFragment makes on its component to inject a CategoryPageFragment.
 */
package ir.telsano.tmk.ui.main.category.categoryItems;

public interface DetailFragmentInjector {
  void inject(CategoryPageFragment detailFragment);
}

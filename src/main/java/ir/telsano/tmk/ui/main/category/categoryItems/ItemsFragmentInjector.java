/*
 * Declares the call HiltItemsFragment makes on its component to inject a CategoryItemsFragment.
 */
package ir.telsano.tmk.ui.main.category.categoryItems;

public interface ItemsFragmentInjector {
  void inject(CategoryItemsFragment itemsFragment);
}

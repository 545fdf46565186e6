/*
 * Declares the call HiltCategoryItemActivity makes on its component to inject a
 * CategoryItemActivity.
 */
package ir.telsano.tmk.ui.main.category.categoryItems;

public interface CategoryItemActivityInjector {
  void inject(CategoryItemActivity categoryItemActivity);
}

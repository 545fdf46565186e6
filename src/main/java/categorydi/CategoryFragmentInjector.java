package categorydi;

import ir.telsano.tmk.ui.main.category.CategoryFragment;

/**
 * HiltCategoryFragment casts its fragment component to this type before injecting.
 */
public interface CategoryFragmentInjector {
  void inject(CategoryFragment categoryFragment);
}

package searchinjector;

import ir.telsano.tmk.ui.main.search.SearchFragment;

/**
 * SearchFragmentBase casts its fragment component to this type before injecting.
 */
public interface SearchFragmentInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}

package homedi;

import ir.telsano.tmk.ui.main.home.HomeFragment;

/**
 * HiltHomeFragment casts its fragment component to this type before injecting.
 */
public interface HomeFragmentInjector {
  void inject(HomeFragment homeFragment);
}

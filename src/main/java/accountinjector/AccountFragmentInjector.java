package accountinjector;

import ir.telsano.tmk.ui.main.menu.AccountFragment;

/**
 * MenuFragmentBase casts its fragment component to this type before injecting.
 */
public interface AccountFragmentInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}

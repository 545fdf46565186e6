package ui.kids.home;

import ir.telsano.tmk.ui.kids.home.KidsHomeFragment;

/**
 * KidsHomeHiltFragment casts the fragment component to this type and calls inject once.
 */
public  interface  KidsHomeFragmentInjector
{
  /**
   * Injects members into the given {@link KidsHomeFragment} instance.
   */
  void injectKidsHomeFragment(KidsHomeFragment homeFragment);
}

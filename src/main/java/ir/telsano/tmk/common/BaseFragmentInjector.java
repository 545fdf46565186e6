package ir.telsano.tmk.common;

/**
 * HiltBaseFragment casts the result of L() to this type; the argument is a BaseTouchFragment.
 */
public  interface  BaseFragmentInjector
{
  /**
   * Injects members into the given {@link BaseTouchFragment} instance.
   */
  void inject( BaseTouchFragment baseTouchFragment);
}

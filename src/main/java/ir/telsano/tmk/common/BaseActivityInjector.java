package ir.telsano.tmk.common;

/**
 * BaseActivity2 casts the result of L() to this type and injects the BaseActivity once.
 */
public  interface  BaseActivityInjector
{
  /**
   * Injects members into the given {@link BaseActivity} instance.
   */
  void inject( BaseActivity activity);
}

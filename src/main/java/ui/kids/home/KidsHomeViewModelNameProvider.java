package ui.kids.home;

public final class KidsHomeViewModelNameProvider implements fh.a_2
{
  /**
   * Returns the KidsHomeViewModel class name as processed by {@code bd.b_2.c}.
   */
  public static String getViewModelName()
  {
    // The returned value depends entirely on bd.b_2.c; this class adds no processing of its own.
    return bd.b_2.c(
        KidsHomeViewModelClassName.getClassName());
  }
}

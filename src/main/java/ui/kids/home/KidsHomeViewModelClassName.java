package ui.kids.home;

/**
 * Holds the fully qualified name of the KidsHomeViewModel class.
 */
public final class KidsHomeViewModelClassName
{
  /**
   * Returns the fully qualified name of the KidsHomeViewModel class.
   */
  public static String getClassName()
  {
    // This is a constant expression, so both literals are joined into one string at compile time.
    return "ir.telsano.tmk.ui.kids.home"
        + ".KidsHomeViewModel";
  }
}

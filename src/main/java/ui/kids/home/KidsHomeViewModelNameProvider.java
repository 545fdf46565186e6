package ui.kids.home;

public final class KidsHomeViewModelNameProvider
{
  /**
   * Returns the KidsHomeViewModel class name as checked by {@code Preconditions.checkNotNullFromProvides}.
   */
  public static String getViewModelName()
  {
    // The returned value depends entirely on checkNotNullFromProvides; this class adds no processing of its own.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        KidsHomeViewModelClassName.getClassName());
  }
}

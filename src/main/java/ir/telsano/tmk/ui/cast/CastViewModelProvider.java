package ir.telsano.tmk.ui.cast;

public final class CastViewModelProvider {
  public static String getViewModelKey() {
    // The key is taken from CastViewModelName's string, not from a class reference.
    return dagger.internal.Preconditions.checkNotNullFromProvides(CastViewModelName.getViewModelClassName());
  }
}

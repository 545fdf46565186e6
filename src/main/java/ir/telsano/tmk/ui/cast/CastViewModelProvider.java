package ir.telsano.tmk.ui.cast;

public final class CastViewModelProvider implements fh.a_2 {
  public static String getViewModelKey() {
    // The key is taken from CastViewModelName's string, not from a class reference.
    return bd.b_2.c(CastViewModelName.getViewModelClassName());
  }
}

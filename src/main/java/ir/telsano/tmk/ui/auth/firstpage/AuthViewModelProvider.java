package ir.telsano.tmk.ui.auth.firstpage;

public final class AuthViewModelProvider implements fh.a_2 {
  public static String getViewModelKey() {
    // The key comes from AuthViewModelName's string, not from a class reference.
    return bd.b_2.c(AuthViewModelName.getViewModelClassName());
  }
}

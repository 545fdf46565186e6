/*
 * Returns the fully qualified AuthViewModel class name as a fixed string.
 */
package ir.telsano.tmk.ui.auth.firstpage;

public final class AuthViewModelName {
  public static String getViewModelClassName() {
    return "ir.telsano.tmk.ui.auth.firstpage.AuthViewModel";
  }
}

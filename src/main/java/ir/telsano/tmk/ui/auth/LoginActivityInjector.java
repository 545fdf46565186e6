/*
 * Lets LoginActivityBase inject a LoginActivity through its cast component.
 */
package ir.telsano.tmk.ui.auth;

public interface LoginActivityInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}

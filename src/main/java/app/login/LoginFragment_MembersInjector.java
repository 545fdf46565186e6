package app.login;

import app.analytics.AnalyticsEvents;
import ir.telsano.tmk.ui.auth.login.LoginFragment;

public final class LoginFragment_MembersInjector {
  /**
   * Writes the field directly, so LoginFragment.appEvent must not be private.
   */
  public static void injectAppEvent(LoginFragment instance, AnalyticsEvents appEvent) {
    instance.appEvent = appEvent;
  }
}

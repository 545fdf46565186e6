package app.register.password;

import app.analytics.AnalyticsEvents;
import ir.telsano.tmk.ui.auth.register.registerPassword.RegisterPasswordFragment;

public final class RegisterPasswordFragment_MembersInjector {
  /**
   * Writes the field directly, so RegisterPasswordFragment.appEvent must not be private.
   */
  public static void injectAppEvent(RegisterPasswordFragment instance, AnalyticsEvents appEvent) {
    instance.appEvent = appEvent;
  }
}

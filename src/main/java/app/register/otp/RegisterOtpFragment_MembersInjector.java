package app.register.otp;

import app.analytics.AnalyticsEvents;
import ir.telsano.tmk.ui.auth.register.otp.RegisterOtpFragment;

public final class RegisterOtpFragment_MembersInjector {
  /**
   * Writes the field directly, so RegisterOtpFragment.appEvent must not be private.
   */
  public static void injectAppEvent(RegisterOtpFragment instance, AnalyticsEvents appEvent) {
    instance.appEvent = appEvent;
  }
}

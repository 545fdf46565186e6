package app.otp;

import app.analytics.AnalyticsEvents;
import ir.telsano.tmk.ui.auth.otp.OtpFragment;

public final class OtpFragment_MembersInjector {
  /**
   * Writes the field directly, so OtpFragment.appEvent must not be private.
   */
  public static void injectAppEvent(OtpFragment instance, AnalyticsEvents appEvent) {
    instance.appEvent = appEvent;
  }
}

package ir.telsano.tmk.ui.auth.firstpage;

import app.analytics.AnalyticsEvents;

public final class AuthFragmentFieldInjector {
  private fh.a_2<AnalyticsEvents> appEventProvider;

  /**
   * Writes the field directly, so AuthFragment.appEvent must not be private.
   */
  public static void injectAppEventManager(AuthFragment instance, AnalyticsEvents appEvent) {
    instance.appEvent = appEvent;
  }
}

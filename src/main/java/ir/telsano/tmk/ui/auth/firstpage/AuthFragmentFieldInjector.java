/*
 * Assigns an AnalyticsEvents instance directly to an AuthFragment's appEvent field through a
 * static method that needs no instance.
 */
package ir.telsano.tmk.ui.auth.firstpage;

import app.analytics.AnalyticsEvents;
import javax.inject.Provider;

public final class AuthFragmentFieldInjector {
  private Provider<AnalyticsEvents> appEventProvider;

  public static void injectAppEventManager(AuthFragment instance, AnalyticsEvents appEvent) {
    instance.appEvent = appEvent;
  }
}

package app.home;

import app.analytics.AnalyticsEvents;
import ir.telsano.tmk.ui.main.home.HomeFragment;

/**
 * Sets HomeFragment's injected field; the component calls it once the fragment attaches.
 */
public final class HomeFragment_MembersInjector {
  private HomeFragment_MembersInjector() {}

  public static void injectAppEvent(HomeFragment instance, AnalyticsEvents appEvent) {
    instance.appEvent = appEvent;
  }
}

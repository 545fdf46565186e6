/*
 * Static member-injection helper that stores an analytics events object in a series detail
 * fragment's appEvent field.
 */
package ir.telsano.tmk.ui.seriesDetails;

public final class SeriesDetailActivityMembersInjector {
  private javax.inject.Provider<app.analytics.AnalyticsEvents> appEventProvider;

  /**
   * Writes the field directly with no null check, so a null appEvent is stored as given.
   */
  public static void injectAppEventProvider(SeriesDetailFragment instance, app.analytics.AnalyticsEvents appEvent) {
    instance.appEvent = appEvent;
  }
}

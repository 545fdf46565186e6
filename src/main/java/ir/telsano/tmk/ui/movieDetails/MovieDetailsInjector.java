/*
 * Sets a MovieDetailFragment's appEvent field to the given analytics events object, replacing any
 * earlier value.
 */
package ir.telsano.tmk.ui.movieDetails;

import app.analytics.AnalyticsEvents;

import javax.inject.Provider;

public final class MovieDetailsInjector {
  private Provider<AnalyticsEvents> appEventProvider;

  public static void injectAppEventProvider(MovieDetailFragment instance, AnalyticsEvents appEventProvider) {
    instance.appEvent = appEventProvider;
  }
}

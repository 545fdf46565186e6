/*
 * Builds the combined AnalyticsEvents tracker out of three per-backend event objects. get()
 * resolves a YandexMetricaEvents, an AdTraceEvents and a FirebaseEvents from their providers,
 * passes all three to NetworkModule.provideEventTracker through the static method, and null-checks
 * what comes back.
 */
package app.di;

import app.analytics.AdTraceEvents;
import app.analytics.AnalyticsEvents;
import app.analytics.FirebaseEvents;
import app.analytics.YandexMetricaEvents;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvideAnalyticsEventTrackerFactory implements Provider<AnalyticsEvents> {
  private NetworkModule module;

  private Provider<YandexMetricaEvents> appMetricaEventProvider;

  private Provider<AdTraceEvents> adTraceEventProvider;

  private Provider<FirebaseEvents> firebaseEventProvider;

  public ModuleProvideAnalyticsEventTrackerFactory(NetworkModule module, Provider<YandexMetricaEvents> appMetricaEventProvider, Provider<AdTraceEvents> adTraceEventProvider, Provider<FirebaseEvents> firebaseEventProvider) {
    this.module = module;
    this.appMetricaEventProvider = appMetricaEventProvider;
    this.adTraceEventProvider = adTraceEventProvider;
    this.firebaseEventProvider = firebaseEventProvider;
  }

  /**
   * Argument order must match provideEventTracker's parameters: Yandex, then AdTrace, then
   * Firebase; a null tracker throws NullPointerException.
   */
  public static AnalyticsEvents provideAnalyticsEventTracker(NetworkModule paramNetworkModule, YandexMetricaEvents paramYandexMetricaEvents, AdTraceEvents paramAdTraceEvents, FirebaseEvents paramFirebaseEvents) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideEventTracker(paramYandexMetricaEvents, paramAdTraceEvents, paramFirebaseEvents));
  }

  @Override
  public AnalyticsEvents get() {
    // This class keeps no cached tracker, so every get() resolves all three providers again, in
    // argument order, before calling the module.
    return provideAnalyticsEventTracker(module, appMetricaEventProvider.get(), adTraceEventProvider.get(), firebaseEventProvider.get());
  }
}

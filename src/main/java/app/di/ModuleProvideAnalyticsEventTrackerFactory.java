package app.di;

import app.analytics.AdTraceEvents;
import app.analytics.AnalyticsEvents;
import app.analytics.FirebaseEvents;
import app.analytics.YandexMetricaEvents;
import bd.b_2;
import fh.a_2;

/**
 * Combines three trackers into one AnalyticsEvents through provideEventTracker.
 */
public final class ModuleProvideAnalyticsEventTrackerFactory implements a_2<AnalyticsEvents> {
  private NetworkModule module;

  private a_2<YandexMetricaEvents> appMetricaEventProvider;

  private a_2<AdTraceEvents> adTraceEventProvider;

  private a_2<FirebaseEvents> firebaseEventProvider;

  /**
   * Parameter order is Yandex Metrica, then AdTrace, then Firebase. The types differ, so swapping
   * them will not compile.
   */
  public static AnalyticsEvents create(NetworkModule paramNetworkModule, YandexMetricaEvents paramYandexMetricaEvents, AdTraceEvents paramAdTraceEvents, FirebaseEvents paramFirebaseEvents) {
    return b_2.c(paramNetworkModule.provideEventTracker(paramYandexMetricaEvents, paramAdTraceEvents, paramFirebaseEvents));
  }

  @Override
  public AnalyticsEvents get() {
    // All three tracker providers are asked on every call, in that same order.
    return create(module, appMetricaEventProvider.get(), adTraceEventProvider.get(), firebaseEventProvider.get());
  }
}

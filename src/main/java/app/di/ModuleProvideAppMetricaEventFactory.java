package app.di;

import app.analytics.YandexMetricaEvents;
import bd.b_2;
import fh.a_2;

/**
 * YandexMetricaEvents comes from provideAppMetricaEvent, which takes no arguments.
 */
public final class ModuleProvideAppMetricaEventFactory implements a_2<YandexMetricaEvents> {
  private NetworkModule module;

  public static YandexMetricaEvents create(NetworkModule paramNetworkModule) {
    return b_2.c(paramNetworkModule.provideAppMetricaEvent());
  }

  @Override
  public YandexMetricaEvents get() {
    return create(module);
  }
}

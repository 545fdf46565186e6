/*
 * Supplies YandexMetricaEvents by calling NetworkModule.provideAppMetricaEvent, which takes no
 * inputs, and rejecting null.
 */
package app.di;

import app.analytics.YandexMetricaEvents;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvideAppMetricaEventFactory implements Provider<YandexMetricaEvents> {
  private NetworkModule module;

  public ModuleProvideAppMetricaEventFactory(NetworkModule module) {
    this.module = module;
  }

  /**
   * The module method is provideAppMetricaEvent, while the result type is YandexMetricaEvents; a
   * null return throws NullPointerException.
   */
  public static YandexMetricaEvents provideAppMetricaEvent(NetworkModule paramNetworkModule) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideAppMetricaEvent());
  }

  @Override
  public YandexMetricaEvents get() {
    return provideAppMetricaEvent(module);
  }
}

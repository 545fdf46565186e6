/*
 * Supplies AdTraceEvents to the injector by calling NetworkModule.provideAdTraceEvent, which takes
 * no inputs, and rejecting a null result.
 */
package app.di;

import app.analytics.AdTraceEvents;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvideAdTraceEventFactory implements Provider<AdTraceEvents> {
  private NetworkModule module;

  public ModuleProvideAdTraceEventFactory(NetworkModule module) {
    this.module = module;
  }

  /**
   * Static form usable without a factory instance; if the module returns null,
   * checkNotNullFromProvides throws NullPointerException instead of handing null to an injection
   * site.
   */
  public static AdTraceEvents provideAdTraceEvent(NetworkModule paramNetworkModule) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideAdTraceEvent());
  }

  @Override
  public AdTraceEvents get() {
    return provideAdTraceEvent(module);
  }
}

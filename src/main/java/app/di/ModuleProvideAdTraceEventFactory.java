package app.di;

import app.analytics.AdTraceEvents;
import bd.b_2;
import fh.a_2;

/**
 * AdTraceEvents comes from provideAdTraceEvent, which takes no arguments.
 */
public final class ModuleProvideAdTraceEventFactory implements a_2<AdTraceEvents> {
  private NetworkModule module;

  public static AdTraceEvents create(NetworkModule paramNetworkModule) {
    return b_2.c(paramNetworkModule.provideAdTraceEvent());
  }

  @Override
  public AdTraceEvents get() {
    return create(module);
  }
}

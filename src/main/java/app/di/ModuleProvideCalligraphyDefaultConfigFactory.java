/*
 * Provider for the ViewPump instance, obtained on every get() from NetworkModule's
 * provideCalligraphyViewPump; it caches nothing and has no other inputs.
 */
package app.di;

import dagger.internal.Preconditions;
import io.github.inflationx.viewpump.ViewPump;
import javax.inject.Provider;

/**
 * ViewPump is produced by provideCalligraphyViewPump, which takes no arguments.
 */
public final class ModuleProvideCalligraphyDefaultConfigFactory implements Provider<ViewPump> {
  private NetworkModule module;

  public ModuleProvideCalligraphyDefaultConfigFactory(NetworkModule module) {
    this.module = module;
  }

  /**
   * A null ViewPump from the module throws a NullPointerException here rather than reaching
   * callers.
   */
  public static ViewPump provideCalligraphyDefaultConfig(NetworkModule paramNetworkModule) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideCalligraphyViewPump());
  }

  @Override
  public ViewPump get() {
    return provideCalligraphyDefaultConfig(module);
  }
}

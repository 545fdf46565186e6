/*
 * Exposes the Application as a Context binding through NetworkModule.provideApplicationContext;
 * several factories here take a Provider<Context>, which a factory of this type can fill.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvideApplicationContextFactory implements Provider<Context> {
  private NetworkModule module;

  private Provider<Application> applicationProvider;

  public ModuleProvideApplicationContextFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Throws NullPointerException if the module returns null instead of a Context, so a null Context
   * is never injected.
   */
  public static Context provideApplicationContext(NetworkModule paramNetworkModule, Application paramApplication) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideApplicationContext(paramApplication));
  }

  @Override
  public Context get() {
    return provideApplicationContext(module, applicationProvider.get());
  }
}

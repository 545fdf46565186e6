/*
 * Creates the PreferenceStore from a Context through NetworkModule.providePreferencesHelper;
 * PreferenceStore is an input of both the configured OkHttpClient factory and the SearchRepository
 * factory.
 */
package app.di;

import android.content.Context;

import app.prefs.PreferenceStore;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvidePreferencesHelperFactory implements Provider<PreferenceStore> {
  private NetworkModule module;

  private Provider<Context> contextProvider;

  public ModuleProvidePreferencesHelperFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A null store from the module throws NullPointerException instead of being injected.
   */
  public static PreferenceStore providePreferencesHelper(NetworkModule paramNetworkModule, Context paramContext) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.providePreferencesHelper(paramContext));
  }

  @Override
  public PreferenceStore get() {
    return providePreferencesHelper(module, contextProvider.get());
  }
}

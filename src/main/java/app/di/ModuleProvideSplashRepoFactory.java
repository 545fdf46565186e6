/*
 * Builds a SplashRepository from two dependencies. get() fetches an ApiService and a
 * PreferenceStore from their providers and hands them, with the module held since construction, to
 * provideSplashRepo. Its checkNotNullFromProvides throws NullPointerException when the module
 * returns null.
 */
package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.SplashRepository;

/**
 * Supplies SplashRepository through provideProfileRepository, from the ApiService and the
 * PreferenceStore.
 */
public final class ModuleProvideSplashRepoFactory implements Provider<SplashRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  /**
   * Asked on every get(), so if this provider returns a new PreferenceStore each time, each
   * repository gets its own store.
   */
  private Provider<PreferenceStore> preferencesHelperProvider;

  public ModuleProvideSplashRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider, Provider<PreferenceStore> preferencesHelperProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static SplashRepository provideSplashRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService, PreferenceStore paramPreferenceStore) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideProfileRepository(paramApiService, paramPreferenceStore));
  }

  @Override
  public SplashRepository get() {
    // ApiService is fetched before PreferenceStore, in left-to-right argument order.
    return provideSplashRepo(module, appServiceProvider.get(), preferencesHelperProvider.get());
  }
}

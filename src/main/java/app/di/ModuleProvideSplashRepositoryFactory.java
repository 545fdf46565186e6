package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.SplashRepository;

/**
 * Supplies SplashRepository through provideProfileRepository, from the ApiService and the
 * PreferenceStore.
 */
public final class ModuleProvideSplashRepositoryFactory implements a_2<SplashRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  private a_2<PreferenceStore> preferencesHelperProvider;

  public static SplashRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService, PreferenceStore paramPreferenceStore) {
    return b_2.c(paramRepositoryModule.provideProfileRepository(paramApiService, paramPreferenceStore));
  }

  @Override
  public SplashRepository get() {
    // ApiService is fetched before PreferenceStore, in left-to-right argument order.
    return create(module, appServiceProvider.get(), preferencesHelperProvider.get());
  }
}

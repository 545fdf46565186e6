package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository2.ProfileRepository;

/**
 * Supplies ProfileRepository from repository2 through provideAccountRepository, using ApiService
 * and PreferenceStore.
 */
public final class ModuleProvideProfileRepositoryFactory implements a_2<ProfileRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  private a_2<PreferenceStore> preferencesHelperProvider;

  public static ProfileRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService, PreferenceStore paramPreferenceStore) {
    return b_2.c(paramRepositoryModule.provideAccountRepository(paramApiService, paramPreferenceStore));
  }

  @Override
  public ProfileRepository get() {
    // Arguments are fetched left to right: ApiService first, then PreferenceStore.
    return create(module, appServiceProvider.get(), preferencesHelperProvider.get());
  }
}

package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.LoginRepository;

/**
 * Supplies LoginRepository through provideUserRepository, which needs both the ApiService and the
 * PreferenceStore.
 */
public final class ModuleProvideLoginRepositoryFactory implements a_2<LoginRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  private a_2<PreferenceStore> preferencesHelperProvider;

  public static LoginRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService, PreferenceStore paramPreferenceStore) {
    return b_2.c(paramRepositoryModule.provideUserRepository(paramApiService, paramPreferenceStore));
  }

  @Override
  public LoginRepository get() {
    // Java evaluates arguments left to right, so the ApiService provider is asked before the
    // PreferenceStore provider.
    return create(module, appServiceProvider.get(), preferencesHelperProvider.get());
  }
}

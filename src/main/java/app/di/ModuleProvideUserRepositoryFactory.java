package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository2.UserRepository;

/**
 * Supplies UserRepository from repository2 through provideSettingsRepository, using ApiService and
 * PreferenceStore.
 */
public final class ModuleProvideUserRepositoryFactory implements a_2<UserRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  private a_2<PreferenceStore> preferencesHelperProvider;

  public static UserRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService, PreferenceStore paramPreferenceStore) {
    return b_2.c(paramRepositoryModule.provideSettingsRepository(paramApiService, paramPreferenceStore));
  }

  @Override
  public UserRepository get() {
    // Both dependencies are pulled on every call, and no instance is held here.
    return create(module, appServiceProvider.get(), preferencesHelperProvider.get());
  }
}

package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.PlayerRepository;

/**
 * Supplies PlayerRepository through provideCartRepository, which takes ApiService and
 * PreferenceStore in that order.
 */
public final class ModuleProvidePlayerRepositoryFactory implements a_2<PlayerRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  private a_2<PreferenceStore> preferencesHelperProvider;

  public static PlayerRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService, PreferenceStore paramPreferenceStore) {
    return b_2.c(paramRepositoryModule.provideCartRepository(paramApiService, paramPreferenceStore));
  }

  @Override
  public PlayerRepository get() {
    // Both providers are asked on each call, and the ApiService one goes first.
    return create(module, appServiceProvider.get(), preferencesHelperProvider.get());
  }
}

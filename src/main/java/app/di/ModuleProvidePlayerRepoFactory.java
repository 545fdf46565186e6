/*
 * Builds a PlayerRepository from two injected dependencies. get() obtains an ApiService and a
 * PreferenceStore from their providers and passes them, with the module, to providePlayerRepo.
 * That method rejects a null module result with a NullPointerException from
 * checkNotNullFromProvides.
 */
package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.PlayerRepository;

/**
 * Supplies PlayerRepository through provideCartRepository, which takes ApiService and
 * PreferenceStore in that order.
 */
public final class ModuleProvidePlayerRepoFactory implements Provider<PlayerRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  private Provider<PreferenceStore> preferencesHelperProvider;

  public ModuleProvidePlayerRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider, Provider<PreferenceStore> preferencesHelperProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Public and static, so callers holding both dependencies can build the repository without a
   * factory; a null module argument fails on the method call before the null check is reached.
   */
  public static PlayerRepository providePlayerRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService, PreferenceStore paramPreferenceStore) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideCartRepository(paramApiService, paramPreferenceStore));
  }

  @Override
  public PlayerRepository get() {
    // Both providers are asked on each call, and the ApiService one goes first.
    return providePlayerRepo(module, appServiceProvider.get(), preferencesHelperProvider.get());
  }
}

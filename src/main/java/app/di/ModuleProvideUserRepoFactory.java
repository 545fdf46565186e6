/*
 * Creates a UserRepository from an ApiService and a PreferenceStore. get() asks both providers,
 * ApiService first, and passes the results with the stored module to provideUserRepo. That method
 * calls the module's provideSettingsRepository and throws NullPointerException through
 * checkNotNullFromProvides if the result is null.
 */
package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.UserRepository;

/**
 * Supplies UserRepository from repository through provideSettingsRepository, using ApiService and
 * PreferenceStore.
 */
public final class ModuleProvideUserRepoFactory implements Provider<UserRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  private Provider<PreferenceStore> preferencesHelperProvider;

  public ModuleProvideUserRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider, Provider<PreferenceStore> preferencesHelperProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Static, so it can be called with the dependencies in hand and no provider; it adds only the
   * null check to the module call.
   */
  public static UserRepository provideUserRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService, PreferenceStore paramPreferenceStore) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideSettingsRepository(paramApiService, paramPreferenceStore));
  }

  @Override
  public UserRepository get() {
    // Both dependencies are pulled on every call, and no instance is held here.
    return provideUserRepo(module, appServiceProvider.get(), preferencesHelperProvider.get());
  }
}

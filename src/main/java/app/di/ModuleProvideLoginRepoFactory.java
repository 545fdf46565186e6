/*
 * Hands out a LoginRepository on each call to get(): an ApiService and a PreferenceStore are taken
 * from their providers, in that order, and passed with the module to provideLoginRepo, which
 * builds the repository through the module's provideUserRepository.
 */
package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.LoginRepository;

public final class ModuleProvideLoginRepoFactory implements Provider<LoginRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  private Provider<PreferenceStore> preferencesHelperProvider;

  public ModuleProvideLoginRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider, Provider<PreferenceStore> preferencesHelperProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Needs no factory instance, only the module and both dependencies; a null from the module
   * raises an exception instead of being returned.
   */
  public static LoginRepository provideLoginRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService, PreferenceStore paramPreferenceStore) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideUserRepository(paramApiService, paramPreferenceStore));
  }

  @Override
  public LoginRepository get() {
    return provideLoginRepo(module, appServiceProvider.get(), preferencesHelperProvider.get());
  }
}

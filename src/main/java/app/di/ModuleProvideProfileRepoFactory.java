/*
 * Creates a ProfileRepository each time get() runs, from an ApiService and a PreferenceStore
 * fetched from providers. The static provideProfileRepo does the actual work and can be called
 * directly. The module's result passes through checkNotNullFromProvides, so a null return becomes
 * a NullPointerException.
 */
package app.di;

import app.prefs.PreferenceStore;
import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.ProfileRepository;

/**
 * Supplies ProfileRepository from repository through provideAccountRepository, using ApiService
 * and PreferenceStore.
 */
public final class ModuleProvideProfileRepoFactory implements Provider<ProfileRepository> {
  /**
   * Set once in the constructor and reused by every get(), so all calls go through the same module
   * instance.
   */
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  private Provider<PreferenceStore> preferencesHelperProvider;

  public ModuleProvideProfileRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider, Provider<PreferenceStore> preferencesHelperProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static ProfileRepository provideProfileRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService, PreferenceStore paramPreferenceStore) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideAccountRepository(paramApiService, paramPreferenceStore));
  }

  @Override
  public ProfileRepository get() {
    // Arguments are fetched left to right: ApiService first, then PreferenceStore.
    return provideProfileRepo(module, appServiceProvider.get(), preferencesHelperProvider.get());
  }
}

/*
 * Hands out a LiveRepository on each call to get(): an ApiService is taken from its provider and
 * passed, with the module, to provideLiveRepo, which builds the repository through the module's
 * provideContactRepository.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.LiveRepository;

public final class ModuleProvideLiveRepoFactory implements Provider<LiveRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideLiveRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  /**
   * A null from the module raises an exception here instead of being returned to the caller.
   */
  public static LiveRepository provideLiveRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideContactRepository(paramApiService));
  }

  @Override
  public LiveRepository get() {
    return provideLiveRepo(module, appServiceProvider.get());
  }
}

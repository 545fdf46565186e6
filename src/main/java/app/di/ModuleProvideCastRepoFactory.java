/*
 * Provider that creates a CastRepository on each get(), calling the module's
 * provideCategoryRepository with an ApiService fetched from its provider at that moment.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.CastRepository;

/**
 * Supplies CastRepository through provideCategoryRepository. ApiService is the only dependency.
 */
public final class ModuleProvideCastRepoFactory implements Provider<CastRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideCastRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  /**
   * Wraps the module call so that a null repository fails at once with a NullPointerException
   * instead of being injected.
   */
  public static CastRepository provideCastRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideCategoryRepository(paramApiService));
  }

  @Override
  public CastRepository get() {
    return provideCastRepo(module, appServiceProvider.get());
  }
}

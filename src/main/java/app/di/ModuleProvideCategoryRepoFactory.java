/*
 * Provider that creates a CategoryRepository on each get(), calling the module's
 * provideBannerRepository with an ApiService fetched from its provider at that moment.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.CategoryRepository;

/**
 * Supplies CategoryRepository through provideBannerRepository. ApiService is the only dependency.
 */
public final class ModuleProvideCategoryRepoFactory implements Provider<CategoryRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideCategoryRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  /**
   * Wraps the module call so that a null repository fails at once with a NullPointerException
   * instead of being injected into a caller.
   */
  public static CategoryRepository provideCategoryRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideBannerRepository(paramApiService));
  }

  @Override
  public CategoryRepository get() {
    return provideCategoryRepo(module, appServiceProvider.get());
  }
}

/*
 * Provider that builds a BuyPackageRepository on each get() by pulling an ApiService from its
 * provider and passing it to the module's provideHomeRepository; no instance is cached here.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.BuyPackageRepository;

/**
 * Supplies BuyPackageRepository through provideHomeRepository, with the ApiService as its only
 * input.
 */
public final class ModuleProvideBuyPackageRepoFactory implements Provider<BuyPackageRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideBuyPackageRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  /**
   * The static form lets callers that already hold an ApiService skip the provider; a null result
   * from the module throws a NullPointerException instead of being returned.
   */
  public static BuyPackageRepository provideBuyPackageRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideHomeRepository(paramApiService));
  }

  @Override
  public BuyPackageRepository get() {
    return provideBuyPackageRepo(module, appServiceProvider.get());
  }
}

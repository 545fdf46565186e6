package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.BuyPackageRepository;

/**
 * Supplies BuyPackageRepository through provideHomeRepository, with the ApiService as its only
 * input.
 */
public final class ModuleProvideBuyPackageRepositoryFactory implements a_2<BuyPackageRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static BuyPackageRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideHomeRepository(paramApiService));
  }

  @Override
  public BuyPackageRepository get() {
    return create(module, appServiceProvider.get());
  }
}

package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.MainRepository;

/**
 * Supplies MainRepository through provideShopRepository, with ApiService as its sole input.
 */
public final class ModuleProvideMainRepositoryFactory implements a_2<MainRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static MainRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideShopRepository(paramApiService));
  }

  @Override
  public MainRepository get() {
    // Re-runs the module method on each get(), so whether an instance is reused depends on the
    // module.
    return create(module, appServiceProvider.get());
  }
}

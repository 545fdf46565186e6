package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.CastRepository;

/**
 * Supplies CastRepository through provideCategoryRepository. ApiService is the only dependency.
 */
public final class ModuleProvideCastRepositoryFactory implements a_2<CastRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static CastRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideCategoryRepository(paramApiService));
  }

  @Override
  public CastRepository get() {
    return create(module, appServiceProvider.get());
  }
}

package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.CategoryRepository;

/**
 * Supplies CategoryRepository through provideBannerRepository. ApiService is the only dependency.
 */
public final class ModuleProvideCategoryRepositoryFactory implements a_2<CategoryRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static CategoryRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideBannerRepository(paramApiService));
  }

  @Override
  public CategoryRepository get() {
    return create(module, appServiceProvider.get());
  }
}

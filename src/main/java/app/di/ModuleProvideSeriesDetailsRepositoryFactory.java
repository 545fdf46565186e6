package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.SeriesDetailsRepository;

/**
 * Supplies SeriesDetailsRepository through provideFavoriteRepository, taking only the ApiService.
 */
public final class ModuleProvideSeriesDetailsRepositoryFactory implements a_2<SeriesDetailsRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static SeriesDetailsRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideFavoriteRepository(paramApiService));
  }

  @Override
  public SeriesDetailsRepository get() {
    // The module method runs again on each call.
    return create(module, appServiceProvider.get());
  }
}

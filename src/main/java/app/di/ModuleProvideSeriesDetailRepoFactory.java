/*
 * Supplies a SeriesDetailsRepository on each get(). The ApiService is fetched from its provider,
 * and provideSeriesDetailRepo then calls the module and passes the result through
 * checkNotNullFromProvides, which throws NullPointerException on null.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.SeriesDetailsRepository;

/**
 * Supplies SeriesDetailsRepository through provideFavoriteRepository, taking only the ApiService.
 */
public final class ModuleProvideSeriesDetailRepoFactory implements Provider<SeriesDetailsRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideSeriesDetailRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  /**
   * Static entry point for callers that already hold the module and an ApiService; it does no
   * caching of its own.
   */
  public static SeriesDetailsRepository provideSeriesDetailRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideFavoriteRepository(paramApiService));
  }

  @Override
  public SeriesDetailsRepository get() {
    // The module method runs again on each call.
    return provideSeriesDetailRepo(module, appServiceProvider.get());
  }
}

package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.MovieRepository;

/**
 * Supplies MovieRepository through provideTicketRepository. The only dependency is ApiService.
 */
public final class ModuleProvideMovieRepositoryFactory implements a_2<MovieRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static MovieRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideTicketRepository(paramApiService));
  }

  @Override
  public MovieRepository get() {
    // Each call goes back to the module rather than returning a stored instance.
    return create(module, appServiceProvider.get());
  }
}

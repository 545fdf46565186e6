/*
 * Hands out a MovieRepository on each call to get(): an ApiService is taken from its provider and
 * passed, with the module, to provideMovieDetailRepo, which builds the repository through the
 * module's provideTicketRepository.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.MovieRepository;

public final class ModuleProvideMovieDetailRepoFactory implements Provider<MovieRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideMovieDetailRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  /**
   * A null from the module raises an exception here instead of reaching the caller.
   */
  public static MovieRepository provideMovieDetailRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideTicketRepository(paramApiService));
  }

  @Override
  public MovieRepository get() {
    return provideMovieDetailRepo(module, appServiceProvider.get());
  }
}

/*
 * Turns each get() into a fresh call of the module. The ApiService provider is asked first, and
 * the module's result then goes through checkNotNullFromProvides, which throws
 * NullPointerException rather than return null.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.HistoryRepository;

/**
 * Supplies HistoryRepository through provideArticleRepository. The ApiService is its single input.
 */
public final class ModuleProvideHistoryRepoFactory implements Provider<HistoryRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideHistoryRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  public static HistoryRepository provideHistoryRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideArticleRepository(paramApiService));
  }

  @Override
  public HistoryRepository get() {
    // No instance is kept, so repeated calls return whatever the module returns each time.
    return provideHistoryRepo(module, appServiceProvider.get());
  }
}

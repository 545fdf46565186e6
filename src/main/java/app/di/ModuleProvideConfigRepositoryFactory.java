/*
 * Unlike most factories here, this one wraps RepositoryModule rather than NetworkModule: each
 * get() resolves an ApiService, passes it to provideConfigRepository, and null-checks the
 * repository returned.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.ConfigRepository;

/**
 * Supplies ConfigRepository from repository through provideConfigRepository, with ApiService as
 * its input.
 */
public final class ModuleProvideConfigRepositoryFactory implements Provider<ConfigRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideConfigRepositoryFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  public static ConfigRepository provideConfigRepository(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideConfigRepository(paramApiService));
  }

  @Override
  public ConfigRepository get() {
    // No repository is cached here, so each call resolves ApiService and asks the module again.
    return provideConfigRepository(module, appServiceProvider.get());
  }
}

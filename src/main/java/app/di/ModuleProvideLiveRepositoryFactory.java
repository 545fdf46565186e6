package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.LiveRepository;

/**
 * Supplies LiveRepository through the module's provideContactRepository, which takes only an
 * ApiService.
 */
public final class ModuleProvideLiveRepositoryFactory implements a_2<LiveRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static LiveRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideContactRepository(paramApiService));
  }

  @Override
  public LiveRepository get() {
    // Nothing is cached here. Each get() asks the provider for an ApiService and calls the module
    // again.
    return create(module, appServiceProvider.get());
  }
}

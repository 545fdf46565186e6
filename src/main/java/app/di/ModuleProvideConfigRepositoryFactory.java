package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository2.ConfigRepository;

/**
 * Supplies ConfigRepository from repository2 through provideConfigRepository, with ApiService as
 * its input.
 */
public final class ModuleProvideConfigRepositoryFactory implements a_2<ConfigRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static ConfigRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideConfigRepository(paramApiService));
  }

  @Override
  public ConfigRepository get() {
    return create(module, appServiceProvider.get());
  }
}

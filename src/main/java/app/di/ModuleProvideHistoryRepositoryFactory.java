package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.HistoryRepository;

/**
 * Supplies HistoryRepository through provideArticleRepository. The ApiService is its single input.
 */
public final class ModuleProvideHistoryRepositoryFactory implements a_2<HistoryRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static HistoryRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideArticleRepository(paramApiService));
  }

  @Override
  public HistoryRepository get() {
    return create(module, appServiceProvider.get());
  }
}

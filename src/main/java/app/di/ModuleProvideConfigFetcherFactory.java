package app.di;

import android.content.Context;

import app.remote.api.ApiService;
import bd.b_2;
import download.DownloadRepository;
import fh.a_2;
import repository2.ConfigRepository;

/**
 * Supplies DownloadRepository through provideAppUpdateRepository, which needs an ApiService, a
 * Context and a ConfigRepository.
 */
public final class ModuleProvideConfigFetcherFactory implements a_2<DownloadRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  private a_2<Context> contextProvider;

  private a_2<ConfigRepository> configRepositoryProvider;

  public static DownloadRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService, Context paramContext, ConfigRepository paramConfigRepository) {
    return b_2.c(paramRepositoryModule.provideAppUpdateRepository(paramApiService, paramContext, paramConfigRepository));
  }

  @Override
  public DownloadRepository get() {
    // The ConfigRepository is requested last, after the ApiService and Context, and each comes
    // from its own provider.
    return create(module, appServiceProvider.get(), contextProvider.get(), configRepositoryProvider.get());
  }
}

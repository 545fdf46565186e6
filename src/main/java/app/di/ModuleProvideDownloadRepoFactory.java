/*
 * Provider that assembles a DownloadRepository on each get() by fetching an ApiService, a Context
 * and a ConfigRepository from three separate providers and passing them, in that order, to the
 * module's provideAppUpdateRepository. Nothing is stored between calls.
 */
package app.di;

import android.content.Context;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import download.DownloadRepository;
import javax.inject.Provider;
import repository.ConfigRepository;

/**
 * Supplies DownloadRepository through provideAppUpdateRepository, which needs an ApiService, a
 * Context and a ConfigRepository.
 */
public final class ModuleProvideDownloadRepoFactory implements Provider<DownloadRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  private Provider<Context> contextProvider;

  private Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Only stores the four references; no provider is called until get(), so no dependency is
   * resolved at construction.
   */
  public ModuleProvideDownloadRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider, Provider<Context> contextProvider, Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
    this.contextProvider = contextProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  /**
   * A null result from provideAppUpdateRepository throws a NullPointerException here instead of
   * reaching the injection site.
   */
  public static DownloadRepository provideDownloadRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService, Context paramContext, ConfigRepository paramConfigRepository) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideAppUpdateRepository(paramApiService, paramContext, paramConfigRepository));
  }

  @Override
  public DownloadRepository get() {
    // The ConfigRepository is requested last, after the ApiService and Context, and each comes
    // from its own provider.
    return provideDownloadRepo(module, appServiceProvider.get(), contextProvider.get(), configRepositoryProvider.get());
  }
}

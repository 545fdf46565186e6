/*
 * Hands out a MainRepository on each call to get(): an ApiService is taken from its provider and
 * passed, with the module, to provideMainRepo, which builds the repository through the module's
 * provideShopRepository.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.MainRepository;

public final class ModuleProvideMainRepoFactory implements Provider<MainRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideMainRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  public static MainRepository provideMainRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideShopRepository(paramApiService));
  }

  /**
   * No repository is kept in this factory, so every call goes back to the provider and the module.
   */
  @Override
  public MainRepository get() {
    return provideMainRepo(module, appServiceProvider.get());
  }
}

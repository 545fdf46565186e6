/*
 * Yields a SettingRepository by calling the module's provideCommentRepository with an ApiService
 * pulled from its provider at each get(). A null result is rejected with a NullPointerException.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.SettingRepository;

/**
 * Supplies SettingRepository through provideCommentRepository, with ApiService as the only input.
 */
public final class ModuleProvideSettingRepoFactory implements Provider<SettingRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideSettingRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  public static SettingRepository provideSettingRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideCommentRepository(paramApiService));
  }

  @Override
  public SettingRepository get() {
    // Nothing is stored here, so two calls return the same object only if the module hands back
    // the same one.
    return provideSettingRepo(module, appServiceProvider.get());
  }
}

/*
 * Hands out a NotificationRepository on each call to get(): an ApiService is taken from its
 * provider and passed, with the module, to provideNotificationRepo, which builds the repository
 * through the module's provideOrderRepository.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.NotificationRepository;

public final class ModuleProvideNotificationRepoFactory implements Provider<NotificationRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideNotificationRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  public static NotificationRepository provideNotificationRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideOrderRepository(paramApiService));
  }

  /**
   * No repository is kept in this factory: each call asks the provider for an ApiService and goes
   * through the module again.
   */
  @Override
  public NotificationRepository get() {
    return provideNotificationRepo(module, appServiceProvider.get());
  }
}

package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.NotificationRepository;

/**
 * Supplies NotificationRepository through provideOrderRepository, with ApiService as the only
 * input.
 */
public final class ModuleProvideNotificationRepositoryFactory implements a_2<NotificationRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static NotificationRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideOrderRepository(paramApiService));
  }

  @Override
  public NotificationRepository get() {
    // The ApiService is pulled from its provider on every call, before the module runs.
    return create(module, appServiceProvider.get());
  }
}

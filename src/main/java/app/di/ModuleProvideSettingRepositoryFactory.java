package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.SettingRepository;

/**
 * Supplies SettingRepository through provideCommentRepository, with ApiService as the only input.
 */
public final class ModuleProvideSettingRepositoryFactory implements a_2<SettingRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static SettingRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideCommentRepository(paramApiService));
  }

  @Override
  public SettingRepository get() {
    return create(module, appServiceProvider.get());
  }
}

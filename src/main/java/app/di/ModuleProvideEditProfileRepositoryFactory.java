package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.EditProfileRepository;

/**
 * Supplies EditProfileRepository through provideNewsRepository, taking only the ApiService.
 */
public final class ModuleProvideEditProfileRepositoryFactory implements a_2<EditProfileRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static EditProfileRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideNewsRepository(paramApiService));
  }

  @Override
  public EditProfileRepository get() {
    return create(module, appServiceProvider.get());
  }
}

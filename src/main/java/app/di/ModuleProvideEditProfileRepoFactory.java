/*
 * Builds an EditProfileRepository on demand: get() pulls an ApiService from its provider and
 * passes it, with the stored module, to the static method. That method turns a null from the
 * module into a NullPointerException through checkNotNullFromProvides.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.EditProfileRepository;

/**
 * Supplies EditProfileRepository through provideNewsRepository, taking only the ApiService.
 */
public final class ModuleProvideEditProfileRepoFactory implements Provider<EditProfileRepository> {
  private RepositoryModule module;

  private Provider<ApiService> appServiceProvider;

  public ModuleProvideEditProfileRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  /**
   * Static, so a caller already holding the module and an ApiService can build the repository
   * without a factory instance.
   */
  public static EditProfileRepository provideEditProfileRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideNewsRepository(paramApiService));
  }

  @Override
  public EditProfileRepository get() {
    return provideEditProfileRepo(module, appServiceProvider.get());
  }
}

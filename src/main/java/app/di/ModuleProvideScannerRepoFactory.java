/*
 * Produces a ScannerRepository on each get() by taking an ApiService from its provider and passing
 * it, with the stored module, to provideScannerRepo. A null from provideNotificationRepository
 * becomes a NullPointerException.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.ScannerRepository;

/**
 * Supplies ScannerRepository through provideNotificationRepository. ApiService is its single
 * input.
 */
public final class ModuleProvideScannerRepoFactory implements Provider<ScannerRepository> {
  private RepositoryModule module;

  /**
   * A provider rather than an ApiService, so the service is fetched at each get() and not when the
   * factory is built.
   */
  private Provider<ApiService> appServiceProvider;

  public ModuleProvideScannerRepoFactory(RepositoryModule module, Provider<ApiService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  public static ScannerRepository provideScannerRepo(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return Preconditions.checkNotNullFromProvides(paramRepositoryModule.provideNotificationRepository(paramApiService));
  }

  @Override
  public ScannerRepository get() {
    // Calls the module afresh on every get().
    return provideScannerRepo(module, appServiceProvider.get());
  }
}

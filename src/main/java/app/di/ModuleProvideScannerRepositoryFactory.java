package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import repository.ScannerRepository;

/**
 * Supplies ScannerRepository through provideNotificationRepository. ApiService is its single
 * input.
 */
public final class ModuleProvideScannerRepositoryFactory implements a_2<ScannerRepository> {
  private RepositoryModule module;

  private a_2<ApiService> appServiceProvider;

  public static ScannerRepository create(RepositoryModule paramRepositoryModule, ApiService paramApiService) {
    return b_2.c(paramRepositoryModule.provideNotificationRepository(paramApiService));
  }

  @Override
  public ScannerRepository get() {
    // Calls the module afresh on every get().
    return create(module, appServiceProvider.get());
  }
}

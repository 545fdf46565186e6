package app.di;

import app.remote.api.ApiService;
import bd.b_2;
import fh.a_2;
import retrofit2.Retrofit;

/**
 * Turns the Retrofit from retrofitProvider into an ApiService through the module's
 * provideAppService.
 */
public final class ModuleProvideAppServiceFactory implements a_2<ApiService> {
  private NetworkModule module;

  private a_2<Retrofit> retrofitProvider;

  /**
   * Takes the Retrofit directly, so it can be called without any provider.
   */
  public static ApiService create(NetworkModule paramNetworkModule, Retrofit paramRetrofit) {
    return b_2.c(paramNetworkModule.provideAppService(paramRetrofit));
  }

  @Override
  public ApiService get() {
    return create(module, retrofitProvider.get());
  }
}

/*
 * Turns a Retrofit instance into ApiService by calling NetworkModule.provideAppService, so the
 * service is built on whichever Retrofit binding the constructor was given.
 */
package app.di;

import app.remote.api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ModuleProvideAppServiceFactory implements Provider<ApiService> {
  private NetworkModule module;

  private Provider<Retrofit> retrofitProvider;

  public ModuleProvideAppServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiService provideAppService(NetworkModule paramNetworkModule, Retrofit paramRetrofit) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideAppService(paramRetrofit));
  }

  @Override
  public ApiService get() {
    // Retrofit is resolved on every call before the module method runs; a null ApiService throws
    // NullPointerException.
    return provideAppService(module, retrofitProvider.get());
  }
}

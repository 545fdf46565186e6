/*
 * Turns a Retrofit into SearchApi via NetworkModule.provideSearchService; SearchApi is the first
 * input of ModuleProvideSearchRepositoryFactory.
 */
package app.di;

import app.remote.api.SearchApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ModuleProvideSearchServiceFactory implements Provider<SearchApi> {
  private NetworkModule module;

  private Provider<Retrofit> retrofitProvider;

  public ModuleProvideSearchServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A null SearchApi from the module throws NullPointerException.
   */
  public static SearchApi provideSearchService(NetworkModule paramNetworkModule, Retrofit paramRetrofit) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideSearchService(paramRetrofit));
  }

  @Override
  public SearchApi get() {
    // Retrofit is resolved on every call, from whichever Retrofit provider the constructor was
    // given.
    return provideSearchService(module, retrofitProvider.get());
  }
}

package app.di;

import app.remote.api.SearchApi;
import bd.b_2;
import fh.a_2;
import retrofit2.Retrofit;

/**
 * Builds a SearchApi from a Retrofit through provideSearchService. Which Retrofit arrives depends
 * on retrofitProvider.
 */
public final class ModuleProvideSearchServiceFactory implements a_2<SearchApi> {
  private NetworkModule module;

  private a_2<Retrofit> retrofitProvider;

  public static SearchApi create(NetworkModule paramNetworkModule, Retrofit paramRetrofit) {
    return b_2.c(paramNetworkModule.provideSearchService(paramRetrofit));
  }

  @Override
  public SearchApi get() {
    return create(module, retrofitProvider.get());
  }
}

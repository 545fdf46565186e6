package app.di;

import fh.a_2;
import bd.b_2;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One of two Retrofit factories here. This one calls provideApiRetrofit and the other calls
 * provideSearchiaRetrofit, with the same inputs.
 */
public final class ModuleProvideRetrofitClientFactory implements a_2<Retrofit> {
  private NetworkModule module;

  private a_2<OkHttpClient> okHttpClientProvider;

  private a_2<GsonConverterFactory> gsonConverterFactoryProvider;

  public static Retrofit create(NetworkModule paramNetworkModule, OkHttpClient paramOkHttpClient, GsonConverterFactory paramGsonConverterFactory) {
    return b_2.c(paramNetworkModule.provideApiRetrofit(paramOkHttpClient, paramGsonConverterFactory));
  }

  @Override
  public Retrofit get() {
    // The OkHttpClient is fetched before the GsonConverterFactory, matching the parameter order of
    // create.
    return create(module, okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }
}

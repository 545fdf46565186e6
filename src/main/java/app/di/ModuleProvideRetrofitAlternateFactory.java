package app.di;

import fh.a_2;
import bd.b_2;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Takes the same inputs as ModuleProvideRetrofitClientFactory but is built by
 * provideSearchiaRetrofit. Both yield a Retrofit.
 */
public final class ModuleProvideRetrofitAlternateFactory implements a_2<Retrofit> {
  private NetworkModule module;

  private a_2<OkHttpClient> okHttpClientProvider;

  private a_2<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Takes the client and the converter directly, so it can be called without providers.
   */
  public static Retrofit create(NetworkModule paramNetworkModule, OkHttpClient paramOkHttpClient, GsonConverterFactory paramGsonConverterFactory) {
    return b_2.c(paramNetworkModule.provideSearchiaRetrofit(paramOkHttpClient, paramGsonConverterFactory));
  }

  @Override
  public Retrofit get() {
    return create(module, okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }
}

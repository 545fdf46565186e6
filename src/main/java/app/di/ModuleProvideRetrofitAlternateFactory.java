/*
 * Builds a Retrofit from an OkHttpClient and a GsonConverterFactory by calling
 * NetworkModule.provideSearchiaRetrofit. ModuleProvideRetrofitClientFactory takes the same inputs
 * but calls provideApiRetrofit, so two Retrofit bindings exist and callers depend on which factory
 * is wired. The OkHttpClient used depends on the provider given to the constructor.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ModuleProvideRetrofitAlternateFactory implements Provider<Retrofit> {
  private NetworkModule module;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public ModuleProvideRetrofitAlternateFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  /**
   * Argument order follows provideSearchiaRetrofit: client first, then converter factory; a null
   * Retrofit throws NullPointerException.
   */
  public static Retrofit provideRetrofitAlternate(NetworkModule paramNetworkModule, OkHttpClient paramOkHttpClient, GsonConverterFactory paramGsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideSearchiaRetrofit(paramOkHttpClient, paramGsonConverterFactory));
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the converter factory on every call; nothing is cached.
    return provideRetrofitAlternate(module, okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }
}

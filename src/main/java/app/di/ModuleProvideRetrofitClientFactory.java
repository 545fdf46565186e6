/*
 * Builds a Retrofit through NetworkModule.provideApiRetrofit from an OkHttpClient and a
 * GsonConverterFactory. It differs from ModuleProvideRetrofitAlternateFactory only in the module
 * method it calls, so which Retrofit a service gets depends on the factory passed to that
 * service's provider.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ModuleProvideRetrofitClientFactory implements Provider<Retrofit> {
  private NetworkModule module;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public ModuleProvideRetrofitClientFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  /**
   * Delegates to provideApiRetrofit with client, then converter factory; a null Retrofit throws
   * NullPointerException.
   */
  public static Retrofit provideRetrofitClient(NetworkModule paramNetworkModule, OkHttpClient paramOkHttpClient, GsonConverterFactory paramGsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideApiRetrofit(paramOkHttpClient, paramGsonConverterFactory));
  }

  @Override
  public Retrofit get() {
    // Both inputs are resolved anew on every call.
    return provideRetrofitClient(module, okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }
}

/*
 * Builds an OkHttpClient from only a logging interceptor via
 * NetworkModule.provideBasicOkHttpClient; ModuleProvideConfiguredOkHttpClientFactory binds the
 * same type but also uses a Context and a PreferenceStore.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ModuleProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private NetworkModule module;

  private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public ModuleProvideOkHttpClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  /**
   * Delegates to provideBasicOkHttpClient, not provideOkHttpClient; a null client throws
   * NullPointerException.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule paramNetworkModule, HttpLoggingInterceptor paramHttpLoggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideBasicOkHttpClient(paramHttpLoggingInterceptor));
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is resolved on every call and no client is cached here.
    return provideOkHttpClient(module, httpLoggingInterceptorProvider.get());
  }
}

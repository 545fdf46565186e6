package app.di;

import bd.b_2;
import fh.a_2;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The basic OkHttpClient: provideBasicOkHttpClient takes only the logging interceptor, with no
 * Context or PreferenceStore.
 */
public final class ModuleProvideOkHttpClientFactory implements a_2<OkHttpClient> {
  private NetworkModule module;

  private a_2<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public static OkHttpClient create(NetworkModule paramNetworkModule, HttpLoggingInterceptor paramHttpLoggingInterceptor) {
    return b_2.c(paramNetworkModule.provideBasicOkHttpClient(paramHttpLoggingInterceptor));
  }

  @Override
  public OkHttpClient get() {
    return create(module, httpLoggingInterceptorProvider.get());
  }
}

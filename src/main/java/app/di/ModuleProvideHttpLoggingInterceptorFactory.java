package app.di;

import bd.b_2;
import fh.a_2;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The interceptor comes from provideHttpLoggingInterceptor, which needs nothing besides the
 * module.
 */
public final class ModuleProvideHttpLoggingInterceptorFactory implements a_2<HttpLoggingInterceptor> {
  private NetworkModule module;

  public static HttpLoggingInterceptor create(NetworkModule paramNetworkModule) {
    return b_2.c(paramNetworkModule.provideHttpLoggingInterceptor());
  }

  @Override
  public HttpLoggingInterceptor get() {
    return create(module);
  }
}

/*
 * Supplies the HttpLoggingInterceptor that both OkHttpClient factories here take as input, by
 * calling NetworkModule.provideHttpLoggingInterceptor with no dependencies.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ModuleProvideHttpLoggingInterceptorFactory implements Provider<HttpLoggingInterceptor> {
  private NetworkModule module;

  public ModuleProvideHttpLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  /**
   * Throws NullPointerException if the module returns null, rather than passing null on to a
   * client builder.
   */
  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(NetworkModule paramNetworkModule) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideHttpLoggingInterceptor());
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }
}

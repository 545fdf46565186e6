package app.di;

import android.content.Context;

import app.prefs.PreferenceStore;
import bd.b_2;
import fh.a_2;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * One of two OkHttpClient factories. Unlike provideBasicOkHttpClient, this one also passes the
 * Context and PreferenceStore to provideOkHttpClient.
 */
public final class ModuleProvideConfiguredOkHttpClientFactory implements a_2<OkHttpClient> {
  private NetworkModule module;

  private a_2<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private a_2<Context> provideContextProvider;

  private a_2<PreferenceStore> preferencesHelperProvider;

  public static OkHttpClient create(NetworkModule paramNetworkModule, HttpLoggingInterceptor paramHttpLoggingInterceptor, Context paramContext, PreferenceStore paramPreferenceStore) {
    return b_2.c(paramNetworkModule.provideOkHttpClient(paramHttpLoggingInterceptor, paramContext, paramPreferenceStore));
  }

  @Override
  public OkHttpClient get() {
    // Providers are called in order (interceptor, then Context, then PreferenceStore) before the
    // client is built.
    return create(module, httpLoggingInterceptorProvider.get(), provideContextProvider.get(), preferencesHelperProvider.get());
  }
}

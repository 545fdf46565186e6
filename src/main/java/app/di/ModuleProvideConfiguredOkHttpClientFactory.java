/*
 * Builds an OkHttpClient from a logging interceptor, a Context and a PreferenceStore by calling
 * NetworkModule.provideOkHttpClient. ModuleProvideOkHttpClientFactory binds the same type using
 * provideBasicOkHttpClient and only the interceptor. get() resolves the three inputs in parameter
 * order and null-checks the client.
 */
package app.di;

import android.content.Context;

import app.prefs.PreferenceStore;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ModuleProvideConfiguredOkHttpClientFactory implements Provider<OkHttpClient> {
  private NetworkModule module;

  private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private Provider<Context> provideContextProvider;

  private Provider<PreferenceStore> preferencesHelperProvider;

  public ModuleProvideConfiguredOkHttpClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<Context> provideContextProvider, Provider<PreferenceStore> preferencesHelperProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.provideContextProvider = provideContextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Delegates to provideOkHttpClient, not provideBasicOkHttpClient; arguments go in that method's
   * order of interceptor, Context, PreferenceStore, and a null client throws NullPointerException.
   */
  public static OkHttpClient provideConfiguredOkHttpClient(NetworkModule paramNetworkModule, HttpLoggingInterceptor paramHttpLoggingInterceptor, Context paramContext, PreferenceStore paramPreferenceStore) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideOkHttpClient(paramHttpLoggingInterceptor, paramContext, paramPreferenceStore));
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached: every call resolves all three providers and asks the module for a client
    // again.
    return provideConfiguredOkHttpClient(module, httpLoggingInterceptorProvider.get(), provideContextProvider.get(), preferencesHelperProvider.get());
  }
}

/*
 * Wraps a Gson instance in Retrofit's GsonConverterFactory via
 * NetworkModule.provideGsonConverterFactory; both Retrofit factories here take a
 * Provider<GsonConverterFactory> as input.
 */
package app.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ModuleProvideGsonConverterFactory implements Provider<GsonConverterFactory> {
  private NetworkModule module;

  private Provider<Gson> gsonProvider;

  public ModuleProvideGsonConverterFactory(NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static GsonConverterFactory provideGsonConverter(NetworkModule paramNetworkModule, Gson paramGson) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideGsonConverterFactory(paramGson));
  }

  @Override
  public GsonConverterFactory get() {
    // Gson is resolved before each module call; a null converter factory throws
    // NullPointerException.
    return provideGsonConverter(module, gsonProvider.get());
  }
}

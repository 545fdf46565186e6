package app.di;

import com.google.gson.Gson;

import bd.b_2;
import fh.a_2;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Wraps the Gson from gsonProvider into a GsonConverterFactory through
 * provideGsonConverterFactory.
 */
public final class ModuleProvideGsonConverterFactory implements a_2<GsonConverterFactory> {
  private NetworkModule module;

  private a_2<Gson> gsonProvider;

  public static GsonConverterFactory create(NetworkModule paramNetworkModule, Gson paramGson) {
    return b_2.c(paramNetworkModule.provideGsonConverterFactory(paramGson));
  }

  @Override
  public GsonConverterFactory get() {
    // A Gson is requested from gsonProvider on every call.
    return create(module, gsonProvider.get());
  }
}

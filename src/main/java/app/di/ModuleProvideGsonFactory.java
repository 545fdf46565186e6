package app.di;

import com.google.gson.Gson;

import bd.b_2;
import fh.a_2;

/**
 * Gson comes straight from provideGson, which takes no arguments.
 */
public final class ModuleProvideGsonFactory implements a_2<Gson> {
  private NetworkModule module;

  public static Gson create(NetworkModule paramNetworkModule) {
    return b_2.c(paramNetworkModule.provideGson());
  }

  @Override
  public Gson get() {
    return create(module);
  }
}

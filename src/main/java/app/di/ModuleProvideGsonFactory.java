/*
 * Supplies Gson, the input the converter-factory binding takes, by calling
 * NetworkModule.provideGson with no dependencies.
 */
package app.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvideGsonFactory implements Provider<Gson> {
  private NetworkModule module;

  public ModuleProvideGsonFactory(NetworkModule module) {
    this.module = module;
  }

  /**
   * A null Gson from the module throws NullPointerException.
   */
  public static Gson provideGson(NetworkModule paramNetworkModule) {
    return Preconditions.checkNotNullFromProvides(paramNetworkModule.provideGson());
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }
}

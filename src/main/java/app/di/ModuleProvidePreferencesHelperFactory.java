package app.di;

import android.content.Context;

import app.prefs.PreferenceStore;
import bd.b_2;
import fh.a_2;

/**
 * PreferenceStore is built from a Context by providePreferencesHelper. Several factories here take
 * it as an input.
 */
public final class ModuleProvidePreferencesHelperFactory implements a_2<PreferenceStore> {
  private NetworkModule module;

  private a_2<Context> contextProvider;

  public static PreferenceStore create(NetworkModule paramNetworkModule, Context paramContext) {
    return b_2.c(paramNetworkModule.providePreferencesHelper(paramContext));
  }

  @Override
  public PreferenceStore get() {
    return create(module, contextProvider.get());
  }
}

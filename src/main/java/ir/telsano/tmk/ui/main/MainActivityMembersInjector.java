package ir.telsano.tmk.ui.main;

import fh.a_2;

import app.prefs.PreferenceStore;

public final class MainActivityMembersInjector {
  private a_2<PreferenceStore> preferencesHelperProvider;

  public static void injectPreferencesHelper(MainActivity instance,
      PreferenceStore preferencesHelper) {
    // Assigns the field directly, so appDependency must not be private.
    instance.appDependency = preferencesHelper;
  }
}

/*
 * Writes a PreferenceStore into MainActivity's appDependency field.
 */
package ir.telsano.tmk.ui.main;

import javax.inject.Provider;

import app.prefs.PreferenceStore;

public final class MainActivityMembersInjector {
  private Provider<PreferenceStore> preferencesHelperProvider;

  /**
   * Assigns directly with no null check. appDependency must be visible from this package.
   */
  public static void injectPreferencesHelper(MainActivity instance,
      PreferenceStore preferencesHelper) {
    instance.appDependency = preferencesHelper;
  }
}

/*
 * Writes the given PreferenceStore straight into a CinemaBottomSheet's preferencesHelper field; a
 * null value is stored unchanged.
 */
package app.cinema;

import app.prefs.PreferenceStore;
import ui.cinema.sheet.CinemaBottomSheet;

public final class CinemaBottomSheet_MembersInjector {
  public static void injectPreferencesHelper(CinemaBottomSheet instance,
      PreferenceStore preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}

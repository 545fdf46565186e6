/*
 * Writes a PreferenceStore straight into a PaymentActivity's preferencesHelper field through a
 * static method that needs no instance.
 */
package ir.telsano.tmk.payment;

import app.prefs.PreferenceStore;

public final class PaymentActivity_MembersInjector {
  private javax.inject.Provider<PreferenceStore> preferencesHelperProvider;

  public static void injectPreferencesHelper(PaymentActivity instance,
        PreferenceStore preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}

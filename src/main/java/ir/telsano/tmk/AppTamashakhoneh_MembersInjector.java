/*
 * Writes the given ViewPump into the application's field, which onCreate then passes to
 * ViewPump.init.
 */
package ir.telsano.tmk;

import io.github.inflationx.viewpump.ViewPump;

public final class AppTamashakhoneh_MembersInjector {
  public static void injectCalligraphyDefaultConfig(AppTamashakhoneh instance, ViewPump calligraphyDefaultConfig) {
    instance.calligraphyDefaultConfig = calligraphyDefaultConfig;
  }
}

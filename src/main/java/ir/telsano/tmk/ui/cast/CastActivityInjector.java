/*
 * CastActivityBase casts its component to this type to inject the activity.
 */
package ir.telsano.tmk.ui.cast;

public interface CastActivityInjector {
  void injectCastActivity(CastActivity castActivity);
}

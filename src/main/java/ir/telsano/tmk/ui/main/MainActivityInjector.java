/*
 * Declares the call HiltMainActivity makes on its component to inject a MainActivity.
 */
package ir.telsano.tmk.ui.main;

public interface MainActivityInjector {
  void inject(MainActivity mainActivity);
}

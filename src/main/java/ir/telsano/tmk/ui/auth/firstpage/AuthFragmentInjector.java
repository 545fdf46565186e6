/*
 * AuthFragmentBase casts its component to this type to inject AuthFragment.
 */
package ir.telsano.tmk.ui.auth.firstpage;

public interface AuthFragmentInjector {
  void injectAuthFragmentComponent(AuthFragment authFragment);
}

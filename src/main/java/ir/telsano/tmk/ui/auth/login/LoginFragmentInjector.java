package ir.telsano.tmk.ui.auth.login;

/**
 * BaseFragment casts the fragment component to this type and calls it once per fragment.
 */
public interface LoginFragmentInjector {
  void injectLoginFragmentComponent(LoginFragment loginFragment);
}

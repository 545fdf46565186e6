package ir.telsano.tmk.ui.auth.register.registerPassword;

/**
 * RegisterBaseFragment casts the fragment component to this type and calls it once per fragment.
 */
public interface RegisterPasswordFragmentInjector {
  void injectRegisterPasswordFragmentComponent(RegisterPasswordFragment registerPasswordFragment);
}

package ir.telsano.tmk.ui.auth.register.otp;

/**
 * BaseComposeFragment casts the fragment component to this type and calls it once per fragment.
 */
public interface RegisterOtpFragmentInjector {
  void injectRegisterOtpFragmentComponent(RegisterOtpFragment registerOtpFragment);
}

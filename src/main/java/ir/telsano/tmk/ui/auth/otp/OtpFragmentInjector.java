package ir.telsano.tmk.ui.auth.otp;

/**
 * BaseComposeFragment casts the fragment component to this type and calls it once per fragment.
 */
public interface OtpFragmentInjector {
  void injectOtpFragmentComponent(OtpFragment otpFragment);
}

package registerotp;

import android.content.Context;

import dagger.hilt.internal.UnsafeCasts;
import ir.telsano.tmk.common.BaseFragmentCompose;
import ir.telsano.tmk.ui.auth.register.otp.RegisterOtpFragment;
import ir.telsano.tmk.ui.auth.register.otp.RegisterOtpFragmentInjector;

/**
 * Hilt-style base of RegisterOtpFragment: on the first attach the fragment component injects the
 * fragment's own members (the analytics tracker).
 */
public abstract class BaseComposeFragment extends BaseFragmentCompose {
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
  }

  @Override
  protected void injectIfNeeded() {
    // Set before the injector call, so the second attach callback does not inject again.
    if (!injected) {
      injected = true;
      ((RegisterOtpFragmentInjector) generatedComponent()).injectRegisterOtpFragmentComponent(((RegisterOtpFragment) UnsafeCasts.unsafeCast(this)));
    }
  }
}

package ee;

import android.content.Context;

import dagger.hilt.internal.UnsafeCasts;
import ir.telsano.tmk.common.BaseFragmentCompose;
import ir.telsano.tmk.ui.auth.otp.OtpFragment;
import ir.telsano.tmk.ui.auth.otp.OtpFragmentInjector;

/**
 * Hilt-style base of OtpFragment: on the first attach the fragment component injects the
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
      ((OtpFragmentInjector) generatedComponent()).injectOtpFragmentComponent(((OtpFragment) UnsafeCasts.unsafeCast(this)));
    }
  }
}

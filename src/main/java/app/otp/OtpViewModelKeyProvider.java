package app.otp;

import dagger.internal.Preconditions;

public final class OtpViewModelKeyProvider {
  /**
   * The key of OtpViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.auth.otp.OtpViewModel");
  }
}

package app.setting;

import dagger.internal.Preconditions;

public final class SettingViewModelKeyProvider {
  /**
   * The key of SettingViewModel in the component's view model map: its class name.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides("ir.telsano.tmk.ui.setting.fragments.SettingViewModel");
  }
}

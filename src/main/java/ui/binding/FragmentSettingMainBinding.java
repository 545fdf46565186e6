/*
 * Binds the main settings screen: a LinearLayout root with three text entries and an included
 * toolbar held as its own ToolbarBinding. bind finds each child under the root and binds the
 * toolbar's view separately. It builds the holder only if every lookup succeeds, and otherwise
 * throws with the first missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class FragmentSettingMainBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the toolbar's view, not the View itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvActiveDevices;

  @NonNull
  public final AppCompatTextView tvChangePassword;

  @NonNull
  public final AppCompatTextView tvSubtitleSettings;

  private FragmentSettingMainBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull AppCompatTextView tvActiveDevices, @NonNull AppCompatTextView tvChangePassword,
      @NonNull AppCompatTextView tvSubtitleSettings) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvActiveDevices = tvActiveDevices;
    this.tvChangePassword = tvChangePassword;
    this.tvSubtitleSettings = tvSubtitleSettings;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Fetched as a plain View without a cast, because it is handed whole to ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so anything ToolbarBinding.bind throws leaves this
      // method before the other IDs are checked, and without this method's missing-ID message.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_active_devices;
      AppCompatTextView tvActiveDevices = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActiveDevices == null) {
        break missingId;
      }

      id = R.id.tv_change_password;
      AppCompatTextView tvChangePassword = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_settings;
      AppCompatTextView tvSubtitleSettings = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleSettings == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout top element; a root of a different class throws
      // ClassCastException here.
      return new FragmentSettingMainBinding((LinearLayout) rootView, binding_toolbar,
          tvActiveDevices, tvChangePassword, tvSubtitleSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_player_setting, whose root is itself a TextView, so bind does no child lookups and
 * the same view serves as both root and textView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.telsano.tmk.R;

public final class ItemPlayerSettingBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ItemPlayerSettingBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_player_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerSettingBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException, because casting null to TextView
    // would succeed and store null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    // Passing the same reference twice means getRoot() and textView always return one view object,
    // so a change made through either shows in both.
    return new ItemPlayerSettingBinding(textView, textView);
  }
}

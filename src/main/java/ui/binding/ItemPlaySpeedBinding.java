/*
 * Binds item_play_speed: a FrameLayout root around a single TextView with the id tv_setting.
 * inflate creates the tree under an optional parent and bind finds and keeps that text view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class ItemPlaySpeedBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSetting;

  private ItemPlaySpeedBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.tvSetting = tvSetting;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaySpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is the item root; attachToParent true then adds it
    // manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_play_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaySpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_setting;
      TextView tvSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // The only failure points are a missing tv_setting, which is reported by name below, and a
      // root that is not a FrameLayout, which throws ClassCastException.
      return new ItemPlaySpeedBinding((FrameLayout) rootView, tvSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_screen_shots: a ConstraintLayout root holding one ImageView, iv_background. inflate
 * builds the tree under an optional parent and bind locates that image and keeps it with the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class ItemScreenShotsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  private ItemScreenShotsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreenShotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attach is false; attaching happens afterwards and
    // only with a non-null parent.
    View root = inflater.inflate(R.layout.item_screen_shots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreenShotsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      return new ItemScreenShotsBinding((ConstraintLayout) rootView, ivBackground);
    }
    // Only iv_background can be missing here, so the message always ends with that id's resource
    // name, for example a name ending in id/iv_background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

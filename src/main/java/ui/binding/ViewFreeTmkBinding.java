/*
 * Holds references to the two TextViews in a layout whose root is a ConstraintLayout. inflate
 * creates the layout and passes its root to bind. bind looks up freeTmkView and then kidTxt, and
 * either builds the holder or throws, naming the first ID it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class ViewFreeTmkBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView freeTmkView;

  @NonNull
  public final TextView kidTxt;

  private ViewFreeTmkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView freeTmkView,
      @NonNull TextView kidTxt) {
    this.rootView = rootView;
    this.freeTmkView = freeTmkView;
    this.kidTxt = kidTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFreeTmkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent without attaching, so the root receives that parent's layout
    // params. addView then attaches it only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_free_tmk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFreeTmkBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so a break carries the failing ID. For example, if only kidTxt
    // is missing, freeTmkView is found, and the exception names kidTxt.
    missingId: {
      id = R.id.freeTmkView;
      TextView freeTmkView = ViewBindings.findChildViewById(rootView, id);
      if (freeTmkView == null) {
        break missingId;
      }

      id = R.id.kidTxt;
      TextView kidTxt = ViewBindings.findChildViewById(rootView, id);
      if (kidTxt == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ViewFreeTmkBinding((ConstraintLayout) rootView, freeTmkView, kidTxt);
    }
    // getResourceName converts the numeric ID into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

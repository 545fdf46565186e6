/*
 * Wraps a layout whose root is a ConstraintLayout and exposes only that root, because no child
 * views are bound. inflate creates the layout and passes its root to bind, which checks for null
 * and casts.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ir.telsano.tmk.R;

public final class ActivityBuyPackageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityBuyPackageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from any parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_buy_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyPackageBinding bind(@NonNull View rootView) {
    // With no children to resolve, this null test is the only lookup check; a non-null root that
    // is not a ConstraintLayout fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBuyPackageBinding((ConstraintLayout) rootView);
  }
}

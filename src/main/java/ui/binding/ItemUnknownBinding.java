/*
 * Binds the item_unkown layout, which exposes no child views, only its FrameLayout root. inflate
 * builds and optionally attaches the view, and bind wraps the root after a null check.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.telsano.tmk.R;

public final class ItemUnknownBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemUnknownBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_unkown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnknownBinding bind(@NonNull View rootView) {
    // The null case is checked here because no child lookup exists to catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ItemUnknownBinding((FrameLayout) rootView);
  }
}

/*
 * Binds the item_season layout, whose root is itself a TextView with no children. inflate builds
 * it and calls bind, which rejects a null root explicitly. bind then exposes that one view under
 * both rootView and textView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.telsano.tmk.R;

public final class ItemSeasonBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; there is no child lookup because the layout's root is the text view.
   */
  @NonNull
  public final TextView textView;

  private ItemSeasonBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeasonBinding bind(@NonNull View rootView) {
    // No ID lookup exists here to produce a missing-view message, so a null root is reported by
    // this explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView textView = (TextView) rootView;

    return new ItemSeasonBinding((TextView) rootView, textView);
  }
}

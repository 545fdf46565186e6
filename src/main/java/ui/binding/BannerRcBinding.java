/*
 * Wraps the item_banner_rc layout, whose root view is itself a RecyclerView, in a holder that
 * exposes that one view both through getRoot() and as the public list field. inflate creates the
 * view and passes it to bind, which casts the root and builds the holder.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.telsano.tmk.R;

public final class BannerRcBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private BannerRcBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerRcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner_rc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerRcBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list, so no child lookup happens. A root of any other class fails here with
    // ClassCastException, not with a missing-id error.
    RecyclerView list = (RecyclerView) rootView;

    return new BannerRcBinding((RecyclerView) rootView, list);
  }
}

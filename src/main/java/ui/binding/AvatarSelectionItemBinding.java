/*
 * View binding for avatar_selection_item. inflate creates the layout and passes its root to bind,
 * which looks up img_avatr and wraps it together with the FrameLayout root. If that view is
 * missing, bind throws a NullPointerException naming the id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

/**
 * Binds avatar_selection_item: one avatar of the picker grid.
 */
public final class AvatarSelectionItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgAvatr;

  private AvatarSelectionItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgAvatr) {
    this.rootView = rootView;
    this.imgAvatr = imgAvatr;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params and is not attached here, so attaching is left to
    // attachToParent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.avatar_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarSelectionItemBinding bind(@NonNull View rootView) {
    int id = R.id.img_avatr;
    // A child of another type throws ClassCastException at this assignment, before the null check.
    ImageView imgAvatr = ViewBindings.findChildViewById(rootView, id);
    if (imgAvatr == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the child was found, so a root that is not a FrameLayout throws
    // ClassCastException here.
    return new AvatarSelectionItemBinding((FrameLayout) rootView, imgAvatr);
  }
}

/*
 * Holds references to the three children of a layout whose root is a FrameLayout: a back image, a
 * back container and a RecyclerView. inflate creates the layout and passes its root to bind. bind
 * resolves the three IDs in order and either returns the holder or throws, naming the first
 * missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class DialogAvatarSelectionBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgViewBack;

  @NonNull
  public final RecyclerView recyclerAvatars;

  /**
   * The back container and the image inside it are bound separately, so listeners can sit on
   * either one.
   */
  @NonNull
  public final RelativeLayout relBack;

  private DialogAvatarSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imgViewBack, @NonNull RecyclerView recyclerAvatars,
      @NonNull RelativeLayout relBack) {
    this.rootView = rootView;
    this.imgViewBack = imgViewBack;
    this.recyclerAvatars = recyclerAvatars;
    this.relBack = relBack;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvatarSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent without attaching, so parent layout params apply. addView then
    // attaches the view only when asked, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.dialog_avatar_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvatarSelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup sets id first, so a break carries the failing ID. For example, with
    // recycler_avatars absent, img_view_back is found, and the message names recycler_avatars.
    missingId: {
      id = R.id.img_view_back;
      AppCompatImageView imgViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBack == null) {
        break missingId;
      }

      id = R.id.recycler_avatars;
      RecyclerView recyclerAvatars = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAvatars == null) {
        break missingId;
      }

      id = R.id.rel_back;
      RelativeLayout relBack = ViewBindings.findChildViewById(rootView, id);
      if (relBack == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new DialogAvatarSelectionBinding((FrameLayout) rootView, imgViewBack, recyclerAvatars,
          relBack);
    }
    // getResourceName gives the full package:type/entry name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

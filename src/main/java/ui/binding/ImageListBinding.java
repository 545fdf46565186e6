/*
 * View binding for image_list. inflate builds the layout, and bind finds tv_title, tv_see_all and
 * recycler_view under the ConstraintLayout root and exposes them as final fields. bind checks the
 * three ids in that order and throws a NullPointerException naming the first one that is absent.
 * The root is cast only after all three are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

/**
 * Binding for image_list: a home category row with its title, "see all" link and posters.
 */
public final class ImageListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final RecyclerView recyclerView;

  private ImageListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvSeeAll, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSeeAll = tvSeeAll;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params and is not attached here; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListBinding bind(@NonNull View rootView) {
    // Set before each lookup so the message after the block names the view that failed.
    int id;
    missingId: {
      id = R.id.tv_title;
      // A view with this id but another type throws ClassCastException at the assignment instead
      // of reaching the null check.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_see_all;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here, after all the
      // children were found.
      return new ImageListBinding((ConstraintLayout) rootView, tvTitle, tvSeeAll, recyclerView);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

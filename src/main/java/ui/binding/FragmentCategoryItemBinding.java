/*
 * Binds fragment_category_item: a ConstraintLayout root with a progress bar, a RecyclerView of
 * movies and an included toolbar wrapped in ToolbarBinding. inflate builds the tree and bind
 * resolves the three children in order. If any child is not found, bind throws a
 * NullPointerException naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class FragmentCategoryItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewMovies;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewMovies,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerViewMovies = recyclerViewMovies;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false yields the new root; parent only lends layout parameters, and if
    // attachToParent is true it must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_movies;
      RecyclerView recyclerViewMovies = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMovies == null) {
        break missingId;
      }

      // The toolbar is located as an untyped View and then handed to ToolbarBinding.bind, so this
      // class holds the toolbar's binding, not the view, and the type check belongs to that
      // binding.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast to ConstraintLayout only after every child lookup has passed, so a
      // missing child is always reported ahead of a wrong root type.
      return new FragmentCategoryItemBinding((ConstraintLayout) rootView, progressBar,
          recyclerViewMovies, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

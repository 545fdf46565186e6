/*
 * View binding for the category detail screen, built the same way as the other activity bindings.
 * inflate always inflates with attach false, optionally adds the root to the parent itself, and
 * hands the root to bind. bind finds container_category_detail by id and wraps it together with
 * the root. If the container is missing, for example because the wrong layout was passed to bind,
 * it throws a NullPointerException naming the missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

/**
 * Binds activity_category_item: a ConstraintLayout root holding container_category_detail, a container
 * for fragments.
 */
public final class CategoryItemActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerCategoryDetail;

  private CategoryItemActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerCategoryDetail) {
    this.rootView = rootView;
    this.containerCategoryDetail = containerCategoryDetail;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root instead of the parent. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container_category_detail;
      FragmentContainerView containerCategoryDetail = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      // Breaking out leaves id on container_category_detail for the message below.
      if (containerCategoryDetail == null) {
        break missingId;
      }

      // Unchecked cast: bind expects a root that is a ConstraintLayout and throws
      // ClassCastException for any other root view.
      return new CategoryItemActivityBinding((ConstraintLayout) rootView, containerCategoryDetail);
    }
    // getResourceName yields the id's full name, package, type and entry, such as the
    // container_category_detail entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

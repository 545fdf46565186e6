/*
 * Holds references to the three children of a layout whose root is a ConstraintLayout: an arrow
 * image, a RecyclerView and a title TextView. inflate creates the layout and hands its root to
 * bind. bind finds each child by ID in a fixed order and returns the holder, or throws, naming the
 * first ID that is not present.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class FragmentSortBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrowDown;

  @NonNull
  public final RecyclerView rcSort;

  @NonNull
  public final TextView tvTitle;

  private FragmentSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrowDown, @NonNull RecyclerView rcSort,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.rcSort = rcSort;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent. The
    // explicit addView attaches it only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the failing view. For example, if
    // tv_title alone is missing, iv_arrow_down and rc_sort are found first, and the exception
    // names tv_title.
    missingId: {
      id = R.id.iv_arrow_down;
      AppCompatImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.rc_sort;
      RecyclerView rcSort = ViewBindings.findChildViewById(rootView, id);
      if (rcSort == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentSortBinding((ConstraintLayout) rootView, ivArrowDown, rcSort, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_category_page: a ConstraintLayout root holding an app bar, which in turn contains
 * a back image and a title, plus a divider, a progress bar and two RecyclerViews, one for titles
 * and one for movies. inflate creates the tree and bind finds each of the seven children by id.
 * The lookups run in declaration order, and the first missing one ends binding with a
 * NullPointerException that names its resource. The root is the last thing cast.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class FragmentCategoryPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout appBarCategory;

  /**
   * Kept as a plain View with no cast in bind, so any view class carrying the divider id is
   * accepted; only its presence is checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imgViewBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewMovies;

  @NonNull
  public final RecyclerView recyclerViewTitles;

  @NonNull
  public final AppCompatTextView txtViewTitle;

  private FragmentCategoryPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout appBarCategory, @NonNull View divider,
      @NonNull AppCompatImageView imgViewBack, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewMovies, @NonNull RecyclerView recyclerViewTitles,
      @NonNull AppCompatTextView txtViewTitle) {
    this.rootView = rootView;
    this.appBarCategory = appBarCategory;
    this.divider = divider;
    this.imgViewBack = imgViewBack;
    this.progressBar = progressBar;
    this.recyclerViewMovies = recyclerViewMovies;
    this.recyclerViewTitles = recyclerViewTitles;
    this.txtViewTitle = txtViewTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's root; passing a null parent
    // with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.fragment_category_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips straight to building the error message, with id left at the
    // lookup that failed; the return inside runs only when all seven children were found.
    missingId: {
      id = R.id.app_bar_category;
      RelativeLayout appBarCategory = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarCategory == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_view_back;
      AppCompatImageView imgViewBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewBack == null) {
        break missingId;
      }

      // progress_bar is a shared id constant, but the search covers only this root's subtree, so
      // the match always belongs to this page.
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

      // The two lists are looked up separately, movies first and then titles; if both are missing,
      // the error names recycler_view_movies.
      id = R.id.recycler_view_titles;
      RecyclerView recyclerViewTitles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTitles == null) {
        break missingId;
      }

      id = R.id.txt_view_title;
      AppCompatTextView txtViewTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all seven lookups, so a root of another
      // type throws ClassCastException only once every child is present.
      return new FragmentCategoryPageBinding((ConstraintLayout) rootView, appBarCategory, divider,
          imgViewBack, progressBar, recyclerViewMovies, recyclerViewTitles, txtViewTitle);
    }
    // For example, if txt_view_title is absent, id still holds R.id.txt_view_title and the message
    // ends with its resource name, id/txt_view_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

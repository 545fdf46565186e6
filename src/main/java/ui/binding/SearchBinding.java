/*
 * Binds the fragment_search layout, the largest set here with eighteen children, among them four
 * buttons, an edit field, a progress bar, three RecyclerViews and a ScrollView. inflate builds the
 * tree and hands its root to bind, which resolves every child by id in a fixed order, aborts with
 * a NullPointerException at the first missing one, and otherwise passes root and children to the
 * private constructor. All fields are final, so a binding stays tied to the one tree it was built
 * from.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class SearchBinding {
  /**
   * Private; getRoot exposes it, typed as the ConstraintLayout that bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAllFilm;

  @NonNull
  public final AppCompatButton btnFilter;

  @NonNull
  public final AppCompatButton btnMovies;

  @NonNull
  public final AppCompatButton btnSeries;

  @NonNull
  public final ConstraintLayout cntSearch;

  @NonNull
  public final ConstraintLayout cntType;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final FrameLayout filterContainer;

  /**
   * Declared as plain View, so bind stores whatever view carries this id without a cast.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final AppCompatImageView ivNoResult;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewFilters;

  @NonNull
  public final RecyclerView recyclerViewSearch;

  @NonNull
  public final RecyclerView recyclerViewSearchCast;

  @NonNull
  public final ScrollView scrollViewCasts;

  /**
   * Typed as TextView rather than AppCompatTextView like txtNoItem, so its cast accepts any
   * TextView subclass.
   */
  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final AppCompatTextView txtNoItem;

  private SearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnAllFilm,
      @NonNull AppCompatButton btnFilter, @NonNull AppCompatButton btnMovies,
      @NonNull AppCompatButton btnSeries, @NonNull ConstraintLayout cntSearch,
      @NonNull ConstraintLayout cntType, @NonNull AppCompatEditText edtSearch,
      @NonNull FrameLayout filterContainer, @NonNull View firstDivider,
      @NonNull AppCompatImageView imgSearch, @NonNull AppCompatImageView ivNoResult,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewFilters,
      @NonNull RecyclerView recyclerViewSearch, @NonNull RecyclerView recyclerViewSearchCast,
      @NonNull ScrollView scrollViewCasts, @NonNull TextView tvNoResult,
      @NonNull AppCompatTextView txtNoItem) {
    this.rootView = rootView;
    this.btnAllFilm = btnAllFilm;
    this.btnFilter = btnFilter;
    this.btnMovies = btnMovies;
    this.btnSeries = btnSeries;
    this.cntSearch = cntSearch;
    this.cntType = cntType;
    this.edtSearch = edtSearch;
    this.filterContainer = filterContainer;
    this.firstDivider = firstDivider;
    this.imgSearch = imgSearch;
    this.ivNoResult = ivNoResult;
    this.progressBar = progressBar;
    this.recyclerViewFilters = recyclerViewFilters;
    this.recyclerViewSearch = recyclerViewSearch;
    this.recyclerViewSearchCast = recyclerViewSearchCast;
    this.scrollViewCasts = scrollViewCasts;
    this.tvNoResult = tvNoResult;
    this.txtNoItem = txtNoItem;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, so changes made through it affect the inflated tree.
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent goes to the inflater only for layout parameters; the attach flag is applied
    // afterwards through addView, which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Reassigned before each of the eighteen lookups, so at the throw it holds the id of the view
    // that was not found.
    int id;
    // Leaving this labeled block by break skips the return, and the block cannot end normally
    // because it finishes with return. If progress_bar is missing, the eleven lookups before it
    // have succeeded, the six after it never run, and the message names progress_bar.
    missingId: {
      id = R.id.btn_all_film;
      // findChildViewById searches only the views under rootView, not rootView itself, and returns
      // null when the id is absent; casting null is allowed, so the null check still runs, while a
      // found view that is not an AppCompatButton throws ClassCastException.
      AppCompatButton btnAllFilm = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAllFilm == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      AppCompatButton btnFilter = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_movies;
      AppCompatButton btnMovies = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMovies == null) {
        break missingId;
      }

      id = R.id.btn_series;
      AppCompatButton btnSeries = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSeries == null) {
        break missingId;
      }

      id = R.id.cnt_search;
      ConstraintLayout cntSearch = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cntSearch == null) {
        break missingId;
      }

      id = R.id.cnt_type;
      ConstraintLayout cntType = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cntType == null) {
        break missingId;
      }

      id = R.id.edt_search;
      AppCompatEditText edtSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FrameLayout filterContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.first_divider;
      // No cast is needed since the result is already a View; only the null check applies.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.img_search;
      AppCompatImageView imgSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.iv_no_result;
      AppCompatImageView ivNoResult = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNoResult == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_filters;
      RecyclerView recyclerViewFilters = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFilters == null) {
        break missingId;
      }

      id = R.id.recycler_view_search;
      RecyclerView recyclerViewSearch = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view_search_cast;
      RecyclerView recyclerViewSearchCast = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearchCast == null) {
        break missingId;
      }

      id = R.id.scrollView_casts;
      ScrollView scrollViewCasts = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewCasts == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.txt_no_item;
      AppCompatTextView txtNoItem = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoItem == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a root of another
      // type fails here.
      return new SearchBinding((ConstraintLayout) rootView, btnAllFilm, btnFilter, btnMovies,
          btnSeries, cntSearch, cntType, edtSearch, filterContainer, firstDivider, imgSearch,
          ivNoResult, progressBar, recyclerViewFilters, recyclerViewSearch, recyclerViewSearchCast,
          scrollViewCasts, tvNoResult, txtNoItem);
    }
    // getResourceName gives the id's resource name, so the message identifies the view rather than
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_my_films screen: a RelativeLayout root with twenty-five required views,
 * namely buttons, tab labels with underline images, three RecyclerViews, a progress bar, grouping
 * layouts and an included toolbar. inflate builds the view tree and calls bind. bind looks each
 * view up by id in the order the fields are declared, stops at the first one absent and reports it
 * by resource name. The toolbar is kept as its own ToolbarBinding rather than as a raw view. Every
 * field is final and set once by the private constructor, so its references never change after
 * binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class ActivityMyFilmsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnBookmark;

  /**
   * btnCast, btnMovies and btnSeries are typed RelativeLayout, not buttons, so the layout must
   * declare btn_cast, btn_movies and btn_series on RelativeLayout elements or their casts in bind
   * throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnCast;

  @NonNull
  public final RelativeLayout btnMovies;

  @NonNull
  public final RelativeLayout btnSeries;

  @NonNull
  public final AppCompatButton btnWatchedHistory;

  @NonNull
  public final AppCompatImageView imgCategory;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final LinearLayout layoutCategory;

  @NonNull
  public final LinearLayout lytMyFilmsSearch;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Three separate lists, one each for recycler_view_cast, recycler_view_items and
   * recycler_view_watched; each is found independently, so one missing list fails the whole bind.
   */
  @NonNull
  public final RecyclerView recyclerViewCast;

  @NonNull
  public final RecyclerView recyclerViewItems;

  @NonNull
  public final RecyclerView recyclerViewWatched;

  @NonNull
  public final RelativeLayout relativeLayoutBook;

  @NonNull
  public final RelativeLayout relativeLayoutCast;

  @NonNull
  public final RelativeLayout relativeLayoutMoviesSeries;

  /**
   * Typed ConstraintLayout, unlike the other relativeLayout fields, so the layout must declare
   * relative_layout_tabs as a ConstraintLayout for the cast in bind to succeed.
   */
  @NonNull
  public final ConstraintLayout relativeLayoutTabs;

  @NonNull
  public final RelativeLayout relativeLayoutWatched;

  @NonNull
  public final AppCompatTextView textViewCast;

  @NonNull
  public final AppCompatTextView textViewMovies;

  @NonNull
  public final AppCompatTextView textViewSeries;

  /**
   * A nested binding for the included toolbar rather than a plain view; the toolbar's own children
   * are reached through that binding, not through fields of this class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The underline views are plain ImageView, so the casts in bind accept an ImageView or any
   * subclass of it.
   */
  @NonNull
  public final ImageView underlineCast;

  @NonNull
  public final ImageView underlineMovie;

  @NonNull
  public final ImageView underlineSerie;

  /**
   * Private, so instances come only from bind, which passes every argument only after it was
   * found; parameters follow the field declaration order one for one.
   */
  private ActivityMyFilmsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnBookmark, @NonNull RelativeLayout btnCast,
      @NonNull RelativeLayout btnMovies, @NonNull RelativeLayout btnSeries,
      @NonNull AppCompatButton btnWatchedHistory, @NonNull AppCompatImageView imgCategory,
      @NonNull AppCompatImageView imgSearch, @NonNull LinearLayout layoutCategory,
      @NonNull LinearLayout lytMyFilmsSearch, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewCast, @NonNull RecyclerView recyclerViewItems,
      @NonNull RecyclerView recyclerViewWatched, @NonNull RelativeLayout relativeLayoutBook,
      @NonNull RelativeLayout relativeLayoutCast,
      @NonNull RelativeLayout relativeLayoutMoviesSeries,
      @NonNull ConstraintLayout relativeLayoutTabs, @NonNull RelativeLayout relativeLayoutWatched,
      @NonNull AppCompatTextView textViewCast, @NonNull AppCompatTextView textViewMovies,
      @NonNull AppCompatTextView textViewSeries, @NonNull ToolbarBinding toolbar,
      @NonNull ImageView underlineCast, @NonNull ImageView underlineMovie,
      @NonNull ImageView underlineSerie) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.btnCast = btnCast;
    this.btnMovies = btnMovies;
    this.btnSeries = btnSeries;
    this.btnWatchedHistory = btnWatchedHistory;
    this.imgCategory = imgCategory;
    this.imgSearch = imgSearch;
    this.layoutCategory = layoutCategory;
    this.lytMyFilmsSearch = lytMyFilmsSearch;
    this.progressBar = progressBar;
    this.recyclerViewCast = recyclerViewCast;
    this.recyclerViewItems = recyclerViewItems;
    this.recyclerViewWatched = recyclerViewWatched;
    this.relativeLayoutBook = relativeLayoutBook;
    this.relativeLayoutCast = relativeLayoutCast;
    this.relativeLayoutMoviesSeries = relativeLayoutMoviesSeries;
    this.relativeLayoutTabs = relativeLayoutTabs;
    this.relativeLayoutWatched = relativeLayoutWatched;
    this.textViewCast = textViewCast;
    this.textViewMovies = textViewMovies;
    this.textViewSeries = textViewSeries;
    this.toolbar = toolbar;
    this.underlineCast = underlineCast;
    this.underlineMovie = underlineMovie;
    this.underlineSerie = underlineSerie;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFilmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFilmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the inflated root rather than the parent; a true
    // attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_my_films, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFilmsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block turns each failed lookup into a jump to the error path after it, carrying
    // the failed id in id; the return inside is reached only when all twenty-five lookups succeed.
    missingId: {
      // Lookups run strictly in this order, so with both btn_cast and img_search absent only
      // btn_cast is reported, because the break skips every later check.
      id = R.id.btn_bookmark;
      // Each result is cast to the field's type as it is found, so a view with the right id but
      // the wrong class throws ClassCastException instead of the missing-view error.
      AppCompatButton btnBookmark = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.btn_cast;
      RelativeLayout btnCast = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnCast == null) {
        break missingId;
      }

      id = R.id.btn_movies;
      RelativeLayout btnMovies = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMovies == null) {
        break missingId;
      }

      id = R.id.btn_series;
      RelativeLayout btnSeries = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSeries == null) {
        break missingId;
      }

      id = R.id.btn_watched_history;
      AppCompatButton btnWatchedHistory = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnWatchedHistory == null) {
        break missingId;
      }

      id = R.id.img_category;
      AppCompatImageView imgCategory = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.img_search;
      AppCompatImageView imgSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.layout_category;
      LinearLayout layoutCategory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.lyt_my_films_search;
      LinearLayout lytMyFilmsSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytMyFilmsSearch == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // R.id.progress_bar is the same constant other layouts use, but the search is confined to
      // this root's subtree, so a progress bar elsewhere is never picked up.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_cast;
      RecyclerView recyclerViewCast = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCast == null) {
        break missingId;
      }

      id = R.id.recycler_view_items;
      RecyclerView recyclerViewItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItems == null) {
        break missingId;
      }

      id = R.id.recycler_view_watched;
      RecyclerView recyclerViewWatched = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWatched == null) {
        break missingId;
      }

      id = R.id.relative_layout_book;
      RelativeLayout relativeLayoutBook = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutBook == null) {
        break missingId;
      }

      id = R.id.relative_layout_cast;
      RelativeLayout relativeLayoutCast = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutCast == null) {
        break missingId;
      }

      id = R.id.relative_layout_movies_series;
      RelativeLayout relativeLayoutMoviesSeries = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutMoviesSeries == null) {
        break missingId;
      }

      id = R.id.relative_layout_tabs;
      ConstraintLayout relativeLayoutTabs = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTabs == null) {
        break missingId;
      }

      id = R.id.relative_layout_watched;
      RelativeLayout relativeLayoutWatched = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutWatched == null) {
        break missingId;
      }

      id = R.id.text_view_cast;
      AppCompatTextView textViewCast = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCast == null) {
        break missingId;
      }

      id = R.id.text_view_movies;
      AppCompatTextView textViewMovies = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMovies == null) {
        break missingId;
      }

      id = R.id.text_view_series;
      AppCompatTextView textViewSeries = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSeries == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View, with no cast; ToolbarBinding.bind is called only
      // after the null check, so a missing toolbar is reported here under its own id.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Any exception thrown by ToolbarBinding.bind above propagates out of this method before the
      // three underline lookups run.
      id = R.id.underline_cast;
      ImageView underlineCast = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (underlineCast == null) {
        break missingId;
      }

      id = R.id.underline_movie;
      ImageView underlineMovie = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (underlineMovie == null) {
        break missingId;
      }

      id = R.id.underline_serie;
      ImageView underlineSerie = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (underlineSerie == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups, so a root of the wrong
      // type is detected last, once every child has been found.
      return new ActivityMyFilmsBinding((RelativeLayout) rootView, btnBookmark, btnCast, btnMovies,
          btnSeries, btnWatchedHistory, imgCategory, imgSearch, layoutCategory, lytMyFilmsSearch,
          progressBar, recyclerViewCast, recyclerViewItems, recyclerViewWatched, relativeLayoutBook,
          relativeLayoutCast, relativeLayoutMoviesSeries, relativeLayoutTabs, relativeLayoutWatched,
          textViewCast, textViewMovies, textViewSeries, binding_toolbar, underlineCast,
          underlineMovie, underlineSerie);
    }
    // Converts the last assigned id into its resource name; for example, a missing
    // recycler_view_watched gives a message ending in id/recycler_view_watched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

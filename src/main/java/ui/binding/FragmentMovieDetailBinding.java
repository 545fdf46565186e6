/*
 * Binds the fragment_movie_detail layout, whose root is a NestedScrollView, to 41 public final
 * fields, one per child view found by id below that root. The three-argument inflate builds the
 * tree and passes it to bind, while bind alone can wrap a tree built elsewhere. bind looks up
 * every child in a fixed order, keeps each result in a local and, only when all are present, casts
 * the root and passes everything positionally to the private constructor. Callers then read the
 * views straight from the fields; nothing here sets text, images, listeners or adapters.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.codesgood.views.JustifiedTextView;

import ir.telsano.tmk.R;

public final class FragmentMovieDetailBinding {
  /**
   * Unlike the ConstraintLayout roots of the other bindings, this root is a NestedScrollView. bind
   * casts to that type, so the layout's top-level element must be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout clPlay;

  @NonNull
  public final ConstraintLayout cntLytDescription;

  @NonNull
  public final ConstraintLayout constraint1;

  @NonNull
  public final ConstraintLayout coordinateLayoutParent;

  @NonNull
  public final AppCompatTextView expireTimeTv;

  @NonNull
  public final AppCompatImageView imgComments;

  @NonNull
  public final AppCompatImageView imgCover;

  @NonNull
  public final AppCompatImageView imgDislike;

  /**
   * Declared as plain ImageView rather than AppCompatImageView, so any ImageView subclass carrying
   * this id satisfies the lookup.
   */
  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final AppCompatImageView imgLike;

  @NonNull
  public final AppCompatImageView imgPlay;

  @NonNull
  public final AppCompatImageView imgShare;

  @NonNull
  public final AppCompatImageView imgViewAddListMovie;

  @NonNull
  public final AppCompatImageView imgViewAgeRange;

  @NonNull
  public final AppCompatImageView imgViewBack;

  @NonNull
  public final ImageView ivQoute;

  @NonNull
  public final AppCompatImageView ivTime;

  @NonNull
  public final LinearLayout linearPlay;

  @NonNull
  public final ProgressBar progressDownload;

  /**
   * This and the other two RecyclerView fields are only located here; a caller must attach a
   * layout manager and an adapter before they show any items.
   */
  @NonNull
  public final RecyclerView rcScreenShots;

  @NonNull
  public final RecyclerView recyclerViewCast;

  @NonNull
  public final RecyclerView recyclerViewRecommend;

  /**
   * Typed as TextView, so an AppCompatTextView or any other TextView subclass with this id is
   * accepted.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvExclusive;

  @NonNull
  public final TextView tvImdb;

  @NonNull
  public final AppCompatTextView tvTrailer;

  @NonNull
  public final AppCompatTextView txtCast;

  @NonNull
  public final AppCompatTextView txtComingSoon;

  @NonNull
  public final AppCompatTextView txtDouble;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final TextView txtPlay;

  @NonNull
  public final AppCompatTextView txtRecommend;

  @NonNull
  public final AppCompatTextView txtScreenShots;

  @NonNull
  public final AppCompatTextView txtViewCountry;

  /**
   * Comes from the com.codesgood.views library; the view with this id must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final JustifiedTextView txtViewDescription;

  @NonNull
  public final TextView txtViewDownloadPercent;

  @NonNull
  public final AppCompatTextView txtViewGenre;

  @NonNull
  public final AppCompatTextView txtViewPublishDate;

  @NonNull
  public final AppCompatTextView txtViewRank;

  @NonNull
  public final AppCompatTextView txtViewTime;

  /**
   * Typed as the base View, so any widget with the view_download id fits and its lookup can never
   * fail on type.
   */
  @NonNull
  public final View viewDownload;

  /**
   * Parameters are positional and many share a type. Swapping two same-typed arguments in the call
   * at the end of bind therefore still compiles but binds those fields to each other's views.
   */
  private FragmentMovieDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout clPlay, @NonNull ConstraintLayout cntLytDescription,
      @NonNull ConstraintLayout constraint1, @NonNull ConstraintLayout coordinateLayoutParent,
      @NonNull AppCompatTextView expireTimeTv,
      @NonNull AppCompatImageView imgComments, @NonNull AppCompatImageView imgCover,
      @NonNull AppCompatImageView imgDislike, @NonNull ImageView imgDownload,
      @NonNull AppCompatImageView imgLike, @NonNull AppCompatImageView imgPlay,
      @NonNull AppCompatImageView imgShare, @NonNull AppCompatImageView imgViewAddListMovie,
      @NonNull AppCompatImageView imgViewAgeRange, @NonNull AppCompatImageView imgViewBack,
      @NonNull ImageView ivQoute, @NonNull AppCompatImageView ivTime,
      @NonNull LinearLayout linearPlay, @NonNull ProgressBar progressDownload,
      @NonNull RecyclerView rcScreenShots, @NonNull RecyclerView recyclerViewCast,
      @NonNull RecyclerView recyclerViewRecommend, @NonNull TextView textView2,
      @NonNull TextView tvExclusive, @NonNull TextView tvImdb, @NonNull AppCompatTextView tvTrailer,
      @NonNull AppCompatTextView txtCast, @NonNull AppCompatTextView txtComingSoon,
      @NonNull AppCompatTextView txtDouble, @NonNull AppCompatTextView txtName,
      @NonNull TextView txtPlay, @NonNull AppCompatTextView txtRecommend,
      @NonNull AppCompatTextView txtScreenShots, @NonNull AppCompatTextView txtViewCountry,
      @NonNull JustifiedTextView txtViewDescription, @NonNull TextView txtViewDownloadPercent,
      @NonNull AppCompatTextView txtViewGenre, @NonNull AppCompatTextView txtViewPublishDate,
      @NonNull AppCompatTextView txtViewRank, @NonNull AppCompatTextView txtViewTime,
      @NonNull View viewDownload) {
    // Every field is final, so a binding keeps pointing at the views found when bind ran, even if
    // the layout is later changed around them.
    this.rootView = rootView;
    this.clPlay = clPlay;
    this.cntLytDescription = cntLytDescription;
    this.constraint1 = constraint1;
    this.coordinateLayoutParent = coordinateLayoutParent;
    this.expireTimeTv = expireTimeTv;
    this.imgComments = imgComments;
    this.imgCover = imgCover;
    this.imgDislike = imgDislike;
    this.imgDownload = imgDownload;
    this.imgLike = imgLike;
    this.imgPlay = imgPlay;
    this.imgShare = imgShare;
    this.imgViewAddListMovie = imgViewAddListMovie;
    this.imgViewAgeRange = imgViewAgeRange;
    this.imgViewBack = imgViewBack;
    this.ivQoute = ivQoute;
    this.ivTime = ivTime;
    this.linearPlay = linearPlay;
    this.progressDownload = progressDownload;
    this.rcScreenShots = rcScreenShots;
    this.recyclerViewCast = recyclerViewCast;
    this.recyclerViewRecommend = recyclerViewRecommend;
    this.textView2 = textView2;
    this.tvExclusive = tvExclusive;
    this.tvImdb = tvImdb;
    this.tvTrailer = tvTrailer;
    this.txtCast = txtCast;
    this.txtComingSoon = txtComingSoon;
    this.txtDouble = txtDouble;
    this.txtName = txtName;
    this.txtPlay = txtPlay;
    this.txtRecommend = txtRecommend;
    this.txtScreenShots = txtScreenShots;
    this.txtViewCountry = txtViewCountry;
    this.txtViewDescription = txtViewDescription;
    this.txtViewDownloadPercent = txtViewDownloadPercent;
    this.txtViewGenre = txtViewGenre;
    this.txtViewPublishDate = txtViewPublishDate;
    this.txtViewRank = txtViewRank;
    this.txtViewTime = txtViewTime;
    this.viewDownload = viewDownload;
  }

  /**
   * Returns the same NestedScrollView that was passed to bind, not a copy or a new lookup.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument overload exists here, so every caller must supply a parent (or null)
   * and the attach flag.
   */
  @NonNull
  public static FragmentMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root. attachToParent true then requires a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_movie_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in field order and stops at the first one missing. The error names that
   * id's full resource name, for example "Missing required view with ID:
   * ir.telsano.tmk:id/clPlay". A view with the right id but the wrong class fails with
   * ClassCastException at its assignment instead.
   */
  @NonNull
  public static FragmentMovieDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // The success path returns from inside this block; every break lands on the error lines after
    // it.
    missingId: {
      // Lookup order decides which id is reported when several are absent. For example, if both
      // img_cover and txt_name are missing, only img_cover is named, because its lookup comes
      // first and the later ones never run.
      id = R.id.clPlay;
      LinearLayout clPlay = ViewBindings.findChildViewById(rootView, id);
      if (clPlay == null) {
        break missingId;
      }

      id = R.id.cnt_lyt_description;
      ConstraintLayout cntLytDescription = ViewBindings.findChildViewById(rootView, id);
      if (cntLytDescription == null) {
        break missingId;
      }

      id = R.id.constraint1;
      ConstraintLayout constraint1 = ViewBindings.findChildViewById(rootView, id);
      if (constraint1 == null) {
        break missingId;
      }

      // Must resolve to a ConstraintLayout; the generic return of findChildViewById is cast to the
      // declared local type at assignment.
      id = R.id.coordinate_layout_parent;
      ConstraintLayout coordinateLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (coordinateLayoutParent == null) {
        break missingId;
      }

      id = R.id.expireTimeTv;
      AppCompatTextView expireTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (expireTimeTv == null) {
        break missingId;
      }

      id = R.id.img_comments;
      AppCompatImageView imgComments = ViewBindings.findChildViewById(rootView, id);
      if (imgComments == null) {
        break missingId;
      }

      id = R.id.img_cover;
      AppCompatImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.img_dislike;
      AppCompatImageView imgDislike = ViewBindings.findChildViewById(rootView, id);
      if (imgDislike == null) {
        break missingId;
      }

      // One of the few lookups whose local is a plain ImageView, matching the field declared
      // above.
      id = R.id.img_download;
      ImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.img_like;
      AppCompatImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.img_play;
      AppCompatImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.img_share;
      AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.img_view_add_list_movie;
      AppCompatImageView imgViewAddListMovie = ViewBindings.findChildViewById(rootView, id);
      if (imgViewAddListMovie == null) {
        break missingId;
      }

      id = R.id.img_view_age_range;
      AppCompatImageView imgViewAgeRange = ViewBindings.findChildViewById(rootView, id);
      if (imgViewAgeRange == null) {
        break missingId;
      }

      id = R.id.img_view_back;
      AppCompatImageView imgViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBack == null) {
        break missingId;
      }

      id = R.id.iv_qoute;
      ImageView ivQoute = ViewBindings.findChildViewById(rootView, id);
      if (ivQoute == null) {
        break missingId;
      }

      id = R.id.iv_time;
      AppCompatImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.linear_play;
      LinearLayout linearPlay = ViewBindings.findChildViewById(rootView, id);
      if (linearPlay == null) {
        break missingId;
      }

      // A ProgressBar subclass with this id is also accepted; any other type fails with
      // ClassCastException here.
      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      // The three RecyclerView lookups run consecutively, so a missing rc_screen_shots hides
      // whether the cast and recommend lists are present.
      id = R.id.rc_screen_shots;
      RecyclerView rcScreenShots = ViewBindings.findChildViewById(rootView, id);
      if (rcScreenShots == null) {
        break missingId;
      }

      id = R.id.recycler_view_cast;
      RecyclerView recyclerViewCast = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCast == null) {
        break missingId;
      }

      id = R.id.recycler_view_recommend;
      RecyclerView recyclerViewRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecommend == null) {
        break missingId;
      }

      // The textView2 lookup accepts any TextView, unlike the AppCompatTextView lookups around it.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_exclusive;
      TextView tvExclusive = ViewBindings.findChildViewById(rootView, id);
      if (tvExclusive == null) {
        break missingId;
      }

      id = R.id.tv_imdb;
      TextView tvImdb = ViewBindings.findChildViewById(rootView, id);
      if (tvImdb == null) {
        break missingId;
      }

      id = R.id.tv_trailer;
      AppCompatTextView tvTrailer = ViewBindings.findChildViewById(rootView, id);
      if (tvTrailer == null) {
        break missingId;
      }

      id = R.id.txt_cast;
      AppCompatTextView txtCast = ViewBindings.findChildViewById(rootView, id);
      if (txtCast == null) {
        break missingId;
      }

      id = R.id.txt_coming_soon;
      AppCompatTextView txtComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (txtComingSoon == null) {
        break missingId;
      }

      id = R.id.txt_double;
      AppCompatTextView txtDouble = ViewBindings.findChildViewById(rootView, id);
      if (txtDouble == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_play;
      TextView txtPlay = ViewBindings.findChildViewById(rootView, id);
      if (txtPlay == null) {
        break missingId;
      }

      id = R.id.txt_recommend;
      AppCompatTextView txtRecommend = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommend == null) {
        break missingId;
      }

      id = R.id.txt_screen_shots;
      AppCompatTextView txtScreenShots = ViewBindings.findChildViewById(rootView, id);
      if (txtScreenShots == null) {
        break missingId;
      }

      id = R.id.txt_view_country;
      AppCompatTextView txtViewCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtViewCountry == null) {
        break missingId;
      }

      // A plain TextView with this id would throw ClassCastException here, not the missing-view
      // NullPointerException.
      id = R.id.txt_view_description;
      JustifiedTextView txtViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtViewDescription == null) {
        break missingId;
      }

      id = R.id.txt_view_download_percent;
      TextView txtViewDownloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtViewDownloadPercent == null) {
        break missingId;
      }

      id = R.id.txt_view_genre;
      AppCompatTextView txtViewGenre = ViewBindings.findChildViewById(rootView, id);
      if (txtViewGenre == null) {
        break missingId;
      }

      id = R.id.txt_view_publish_date;
      AppCompatTextView txtViewPublishDate = ViewBindings.findChildViewById(rootView, id);
      if (txtViewPublishDate == null) {
        break missingId;
      }

      id = R.id.txt_view_rank;
      AppCompatTextView txtViewRank = ViewBindings.findChildViewById(rootView, id);
      if (txtViewRank == null) {
        break missingId;
      }

      id = R.id.txt_view_time;
      AppCompatTextView txtViewTime = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTime == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor call means all 41 children were found.
      id = R.id.view_download;
      View viewDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewDownload == null) {
        break missingId;
      }

      // The NestedScrollView cast happens only after every child lookup has succeeded. A missing
      // child is therefore reported before a wrong root type, which surfaces as
      // ClassCastException.
      return new FragmentMovieDetailBinding((NestedScrollView) rootView, clPlay,
          cntLytDescription, constraint1, coordinateLayoutParent, expireTimeTv,
          imgComments, imgCover, imgDislike, imgDownload, imgLike, imgPlay, imgShare,
          imgViewAddListMovie, imgViewAgeRange, imgViewBack, ivQoute, ivTime, linearPlay,
          progressDownload, rcScreenShots, recyclerViewCast, recyclerViewRecommend, textView2,
          tvExclusive, tvImdb, tvTrailer, txtCast, txtComingSoon, txtDouble, txtName, txtPlay,
          txtRecommend, txtScreenShots, txtViewCountry, txtViewDescription, txtViewDownloadPercent,
          txtViewGenre, txtViewPublishDate, txtViewRank, txtViewTime, viewDownload);
    }
    // Any views already found in this call are discarded. No partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

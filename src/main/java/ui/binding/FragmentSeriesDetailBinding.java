/*
 * Holds the views of the series detail screen, whose root is a NestedScrollView. inflate creates
 * the tree, optionally adds it to a parent, and delegates to bind. bind looks up every required
 * child by ID under the root and casts each to its declared type. Only when all are present does
 * it pass them, with the root, to the private constructor. All fields are final and set once, so a
 * binding stays tied to the tree it was bound to. The first absent ID stops binding with a
 * NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.codesgood.views.JustifiedTextView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class FragmentSeriesDetailBinding {
  /**
   * Exposed only through getRoot, which returns this same instance on every call.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Child fields are public and final: callers can read and change the views directly but cannot
   * swap the references, which stay tied to the tree passed to bind.
   */
  @NonNull
  public final AppCompatTextView btnAllEpisodes;

  @NonNull
  public final LinearLayout clPlay;

  @NonNull
  public final ConstraintLayout cntLytDescription;

  @NonNull
  public final ConstraintLayout constraint1;

  @NonNull
  public final ConstraintLayout coordinateLayoutParent;

  @NonNull
  public final AppCompatImageView imgComments;

  @NonNull
  public final AppCompatImageView imgCoverSeries;

  @NonNull
  public final AppCompatImageView imgDislike;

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

  /**
   * Declared as a plain ImageView, so bind accepts any ImageView subclass under this ID, unlike
   * the AppCompatImageView fields above.
   */
  @NonNull
  public final ImageView ivQoute;

  @NonNull
  public final LinearLayout linearPlay;

  /**
   * The RecyclerView fields are stored as found; nothing in this class sets an adapter or layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView rcScreenShots;

  @NonNull
  public final RecyclerView recyclerViewCast;

  @NonNull
  public final RecyclerView recyclerViewRecommend;

  @NonNull
  public final RecyclerView recyclerViewSeriesEpisodes;

  /**
   * From here the text fields mix TextView and AppCompatTextView. Each field's declared type is
   * what bind casts to, so changing a widget class in the layout means changing the matching
   * field, constructor parameter and cast together.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvExclusive;

  @NonNull
  public final TextView tvImdb;

  @NonNull
  public final AppCompatTextView tvSeason;

  @NonNull
  public final AppCompatTextView tvTrailer;

  @NonNull
  public final AppCompatTextView txtAllEpisodes;

  @NonNull
  public final AppCompatTextView txtCast;

  @NonNull
  public final AppCompatTextView txtComingSoon;

  @NonNull
  public final AppCompatTextView txtDouble;

  @NonNull
  public final AppCompatTextView txtEpisodes;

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
   * bind casts to this library view class, so the layout must declare it, or a subclass, at this
   * ID.
   */
  @NonNull
  public final JustifiedTextView txtViewDescription;

  @NonNull
  public final AppCompatTextView txtViewGenre;

  @NonNull
  public final AppCompatTextView txtViewPublishDate;

  @NonNull
  public final AppCompatTextView txtViewRank;

  /**
   * Arguments arrive in the same order bind looks the views up. Each is stored unchanged with no
   * checks, since bind has already rejected null and the constructor is private.
   */
  private FragmentSeriesDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView btnAllEpisodes, @NonNull LinearLayout clPlay,
      @NonNull ConstraintLayout cntLytDescription, @NonNull ConstraintLayout constraint1,
      @NonNull ConstraintLayout coordinateLayoutParent, @NonNull AppCompatImageView imgComments,
      @NonNull AppCompatImageView imgCoverSeries, @NonNull AppCompatImageView imgDislike,
      @NonNull AppCompatImageView imgLike, @NonNull AppCompatImageView imgPlay,
      @NonNull AppCompatImageView imgShare, @NonNull AppCompatImageView imgViewAddListMovie,
      @NonNull AppCompatImageView imgViewAgeRange, @NonNull AppCompatImageView imgViewBack,
      @NonNull ImageView ivQoute, @NonNull LinearLayout linearPlay,
      @NonNull RecyclerView rcScreenShots, @NonNull RecyclerView recyclerViewCast,
      @NonNull RecyclerView recyclerViewRecommend,
      @NonNull RecyclerView recyclerViewSeriesEpisodes, @NonNull TextView textView2,
      @NonNull TextView tvExclusive, @NonNull TextView tvImdb,
      @NonNull AppCompatTextView tvSeason, @NonNull AppCompatTextView tvTrailer,
      @NonNull AppCompatTextView txtAllEpisodes, @NonNull AppCompatTextView txtCast,
      @NonNull AppCompatTextView txtComingSoon, @NonNull AppCompatTextView txtDouble,
      @NonNull AppCompatTextView txtEpisodes, @NonNull AppCompatTextView txtName,
      @NonNull TextView txtPlay, @NonNull AppCompatTextView txtRecommend,
      @NonNull AppCompatTextView txtScreenShots, @NonNull AppCompatTextView txtViewCountry,
      @NonNull JustifiedTextView txtViewDescription, @NonNull AppCompatTextView txtViewGenre,
      @NonNull AppCompatTextView txtViewPublishDate, @NonNull AppCompatTextView txtViewRank) {
    this.rootView = rootView;
    this.btnAllEpisodes = btnAllEpisodes;
    this.clPlay = clPlay;
    this.cntLytDescription = cntLytDescription;
    this.constraint1 = constraint1;
    this.coordinateLayoutParent = coordinateLayoutParent;
    this.imgComments = imgComments;
    this.imgCoverSeries = imgCoverSeries;
    this.imgDislike = imgDislike;
    this.imgLike = imgLike;
    this.imgPlay = imgPlay;
    this.imgShare = imgShare;
    this.imgViewAddListMovie = imgViewAddListMovie;
    this.imgViewAgeRange = imgViewAgeRange;
    this.imgViewBack = imgViewBack;
    this.ivQoute = ivQoute;
    this.linearPlay = linearPlay;
    this.rcScreenShots = rcScreenShots;
    this.recyclerViewCast = recyclerViewCast;
    this.recyclerViewRecommend = recyclerViewRecommend;
    this.recyclerViewSeriesEpisodes = recyclerViewSeriesEpisodes;
    this.textView2 = textView2;
    this.tvExclusive = tvExclusive;
    this.tvImdb = tvImdb;
    this.tvSeason = tvSeason;
    this.tvTrailer = tvTrailer;
    this.txtAllEpisodes = txtAllEpisodes;
    this.txtCast = txtCast;
    this.txtComingSoon = txtComingSoon;
    this.txtDouble = txtDouble;
    this.txtEpisodes = txtEpisodes;
    this.txtName = txtName;
    this.txtPlay = txtPlay;
    this.txtRecommend = txtRecommend;
    this.txtScreenShots = txtScreenShots;
    this.txtViewCountry = txtViewCountry;
    this.txtViewDescription = txtViewDescription;
    this.txtViewGenre = txtViewGenre;
    this.txtViewPublishDate = txtViewPublishDate;
    this.txtViewRank = txtViewRank;
  }

  /**
   * Returns the NestedScrollView passed to the constructor; this is the view to place in a
   * hierarchy, since every child field lives inside it.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_series_detail and binds it in one step. With attachToParent false, parent
   * may be null, though the root then gets no layout params from it.
   */
  @NonNull
  public static FragmentSeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the call returns the layout's own root, not parent; any
    // attaching happens below through addView, so the same root reaches bind either way.
    View root = inflater.inflate(R.layout.fragment_series_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree has these IDs and view classes, so it can bind a view inflated
   * elsewhere; it inflates nothing itself.
   */
  @NonNull
  public static FragmentSeriesDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labelled block lets any failed lookup skip the constructor call and jump to the error
    // path with a single break.
    missingId: {
      // id is reassigned before every lookup so that after a break it still holds the failing ID.
      // The order of lookups only decides which ID is reported when more than one is missing.
      id = R.id.btn_all_episodes;
      AppCompatTextView btnAllEpisodes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnAllEpisodes == null) {
        break missingId;
      }

      // The cast happens before the null check: casting null succeeds, so a missing view reaches
      // the break, while a view of the wrong class throws ClassCastException here.
      id = R.id.clPlay;
      LinearLayout clPlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPlay == null) {
        break missingId;
      }

      id = R.id.cnt_lyt_description;
      ConstraintLayout cntLytDescription = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cntLytDescription == null) {
        break missingId;
      }

      id = R.id.constraint1;
      ConstraintLayout constraint1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraint1 == null) {
        break missingId;
      }

      // Lookups cover only descendants of rootView, so this ID must belong to a view nested inside
      // the scroll container, not to the root.
      id = R.id.coordinate_layout_parent;
      ConstraintLayout coordinateLayoutParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinateLayoutParent == null) {
        break missingId;
      }

      id = R.id.img_comments;
      AppCompatImageView imgComments = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgComments == null) {
        break missingId;
      }

      id = R.id.img_cover_series;
      AppCompatImageView imgCoverSeries = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCoverSeries == null) {
        break missingId;
      }

      id = R.id.img_dislike;
      AppCompatImageView imgDislike = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDislike == null) {
        break missingId;
      }

      id = R.id.img_like;
      AppCompatImageView imgLike = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.img_play;
      AppCompatImageView imgPlay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.img_share;
      AppCompatImageView imgShare = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.img_view_add_list_movie;
      AppCompatImageView imgViewAddListMovie = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewAddListMovie == null) {
        break missingId;
      }

      id = R.id.img_view_age_range;
      AppCompatImageView imgViewAgeRange = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewAgeRange == null) {
        break missingId;
      }

      id = R.id.img_view_back;
      AppCompatImageView imgViewBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewBack == null) {
        break missingId;
      }

      id = R.id.iv_qoute;
      ImageView ivQoute = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQoute == null) {
        break missingId;
      }

      id = R.id.linear_play;
      LinearLayout linearPlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearPlay == null) {
        break missingId;
      }

      // Each lookup is a fresh depth-first search of the tree, so binding costs one traversal per
      // required view; keeping the results in fields spares callers from repeating it.
      id = R.id.rc_screen_shots;
      RecyclerView rcScreenShots = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcScreenShots == null) {
        break missingId;
      }

      id = R.id.recycler_view_cast;
      RecyclerView recyclerViewCast = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCast == null) {
        break missingId;
      }

      id = R.id.recycler_view_recommend;
      RecyclerView recyclerViewRecommend = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecommend == null) {
        break missingId;
      }

      id = R.id.recycler_view_series_episodes;
      RecyclerView recyclerViewSeriesEpisodes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSeriesEpisodes == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_exclusive;
      TextView tvExclusive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExclusive == null) {
        break missingId;
      }

      id = R.id.tv_imdb;
      TextView tvImdb = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvImdb == null) {
        break missingId;
      }

      id = R.id.tv_season;
      AppCompatTextView tvSeason = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeason == null) {
        break missingId;
      }

      id = R.id.tv_trailer;
      AppCompatTextView tvTrailer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrailer == null) {
        break missingId;
      }

      id = R.id.txt_all_episodes;
      AppCompatTextView txtAllEpisodes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAllEpisodes == null) {
        break missingId;
      }

      id = R.id.txt_cast;
      AppCompatTextView txtCast = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCast == null) {
        break missingId;
      }

      id = R.id.txt_coming_soon;
      AppCompatTextView txtComingSoon = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtComingSoon == null) {
        break missingId;
      }

      // If any ID checked here is removed from the layout while its constant still exists, every
      // bind fails at that point with that ID in the message.
      id = R.id.txt_double;
      AppCompatTextView txtDouble = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDouble == null) {
        break missingId;
      }

      id = R.id.txt_episodes;
      AppCompatTextView txtEpisodes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEpisodes == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_play;
      TextView txtPlay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPlay == null) {
        break missingId;
      }

      id = R.id.txt_recommend;
      AppCompatTextView txtRecommend = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRecommend == null) {
        break missingId;
      }

      id = R.id.txt_screen_shots;
      AppCompatTextView txtScreenShots = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtScreenShots == null) {
        break missingId;
      }

      id = R.id.txt_view_country;
      AppCompatTextView txtViewCountry = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewCountry == null) {
        break missingId;
      }

      id = R.id.txt_view_description;
      JustifiedTextView txtViewDescription = (JustifiedTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewDescription == null) {
        break missingId;
      }

      id = R.id.txt_view_genre;
      AppCompatTextView txtViewGenre = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewGenre == null) {
        break missingId;
      }

      id = R.id.txt_view_publish_date;
      AppCompatTextView txtViewPublishDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewPublishDate == null) {
        break missingId;
      }

      id = R.id.txt_view_rank;
      AppCompatTextView txtViewRank = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewRank == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view; the root cast throws ClassCastException
      // if the layout's top element is not a NestedScrollView.
      return new FragmentSeriesDetailBinding((NestedScrollView) rootView, btnAllEpisodes, clPlay,
          cntLytDescription, constraint1, coordinateLayoutParent, imgComments, imgCoverSeries,
          imgDislike, imgLike, imgPlay, imgShare, imgViewAddListMovie, imgViewAgeRange, imgViewBack,
          ivQoute, linearPlay, rcScreenShots, recyclerViewCast, recyclerViewRecommend,
          recyclerViewSeriesEpisodes, textView2, tvExclusive, tvImdb, tvSeason, tvTrailer,
          txtAllEpisodes, txtCast, txtComingSoon, txtDouble, txtEpisodes, txtName, txtPlay,
          txtRecommend, txtScreenShots, txtViewCountry, txtViewDescription, txtViewGenre,
          txtViewPublishDate, txtViewRank);
    }
    // getResourceName returns the full "package:type/entry" form. A missing rank view gives, for
    // example, "Missing required view with ID: ir.telsano.tmk:id/txt_view_rank".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so only the message tells a missing view apart
    // from other null dereferences.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

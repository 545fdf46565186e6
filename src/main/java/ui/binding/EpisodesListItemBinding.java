/*
 * Holds references to the fifteen child views of one episodes_list_item row, whose root is a
 * ConstraintLayout: text, image, progress and layout views that the caller fills for each item.
 * inflate takes the parent the row will sit in and forwards the new tree to bind. bind resolves
 * each id in declaration order and builds the holder only when all are present, otherwise it
 * throws for the first absent one. There is no parentless inflate overload, so callers always
 * state a parent and the attach flag explicitly.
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
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class EpisodesListItemBinding {
  /**
   * The row's root, returned by getRoot(). It is the same object bind received, cast only after
   * every child is found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView durationTxt;

  @NonNull
  public final AppCompatImageView imgView;

  @NonNull
  public final AppCompatImageView imgViewDownload;

  @NonNull
  public final AppCompatImageView imgViewPlay;

  /**
   * A plain ImageView, unlike the AppCompatImageView fields around it, so any ImageView subclass
   * under R.id.isWatchedImg satisfies the lookup.
   */
  @NonNull
  public final ImageView isWatchedImg;

  @NonNull
  public final AppCompatImageView ivDislike;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final LinearLayout linearDislike;

  /**
   * Its declared type is ConstraintLayout, and bind's assignment requires that class or a subclass
   * under R.id.linearLayout2. Any other layout class throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLike;

  /**
   * bind only locates this ProgressBar. Its range and current value are left to the caller.
   */
  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView tvDownloadPercent;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvSoonBadge;

  @NonNull
  public final AppCompatTextView txtViewTitleSeries;

  /**
   * Private: only bind creates instances, after checking every argument. Field, parameter and
   * argument order in bind match one to one, so adding a view means editing all three in step.
   */
  private EpisodesListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView durationTxt,
      @NonNull AppCompatImageView imgView, @NonNull AppCompatImageView imgViewDownload,
      @NonNull AppCompatImageView imgViewPlay, @NonNull ImageView isWatchedImg,
      @NonNull AppCompatImageView ivDislike, @NonNull AppCompatImageView ivLike,
      @NonNull LinearLayout linearDislike, @NonNull ConstraintLayout linearLayout2,
      @NonNull LinearLayout linearLike, @NonNull ProgressBar progressDownload,
      @NonNull TextView tvDownloadPercent, @NonNull TextView tvLike, @NonNull TextView tvSoonBadge,
      @NonNull AppCompatTextView txtViewTitleSeries) {
    this.rootView = rootView;
    this.durationTxt = durationTxt;
    this.imgView = imgView;
    this.imgViewDownload = imgViewDownload;
    this.imgViewPlay = imgViewPlay;
    this.isWatchedImg = isWatchedImg;
    this.ivDislike = ivDislike;
    this.ivLike = ivLike;
    this.linearDislike = linearDislike;
    this.linearLayout2 = linearLayout2;
    this.linearLike = linearLike;
    this.progressDownload = progressDownload;
    this.tvDownloadPercent = tvDownloadPercent;
    this.tvLike = tvLike;
    this.tvSoonBadge = tvSoonBadge;
    this.txtViewTitleSeries = txtViewTitleSeries;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching nothing still lets the parent shape the row's layout
    // parameters. The row is added to parent only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.episodes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodesListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // A break from any lookup jumps past the return straight to the throw, leaving id at the view
    // that was not found.
    missingId: {
      // Ids are tried in declaration order, mixing camelCase and snake_case names exactly as the
      // layout defines them. For example, if durationTxt and tv_like are both absent, the error
      // names durationTxt and tv_like is never looked up.
      id = R.id.durationTxt;
      // findChildViewById returns a generic type, so the assignment casts to TextView. A view of
      // another class under this id throws ClassCastException instead of being reported as
      // missing.
      TextView durationTxt = ViewBindings.findChildViewById(rootView, id);
      if (durationTxt == null) {
        break missingId;
      }

      id = R.id.img_view;
      AppCompatImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.img_view_download;
      AppCompatImageView imgViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgViewDownload == null) {
        break missingId;
      }

      id = R.id.img_view_play;
      AppCompatImageView imgViewPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgViewPlay == null) {
        break missingId;
      }

      id = R.id.isWatchedImg;
      ImageView isWatchedImg = ViewBindings.findChildViewById(rootView, id);
      if (isWatchedImg == null) {
        break missingId;
      }

      id = R.id.iv_dislike;
      AppCompatImageView ivDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivDislike == null) {
        break missingId;
      }

      id = R.id.iv_like;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.linear_dislike;
      LinearLayout linearDislike = ViewBindings.findChildViewById(rootView, id);
      if (linearDislike == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      // Must find a ConstraintLayout to match the field type. A LinearLayout here fails the
      // assignment with ClassCastException.
      ConstraintLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linear_like;
      LinearLayout linearLike = ViewBindings.findChildViewById(rootView, id);
      if (linearLike == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.tv_download_percent;
      TextView tvDownloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPercent == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvSoonBadge;
      TextView tvSoonBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSoonBadge == null) {
        break missingId;
      }

      id = R.id.txt_view_title_series;
      AppCompatTextView txtViewTitleSeries = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTitleSeries == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views. The root is cast to ConstraintLayout
      // here, so a wrong root class is detected only after every child is found.
      return new EpisodesListItemBinding((ConstraintLayout) rootView, durationTxt, imgView,
          imgViewDownload, imgViewPlay, isWatchedImg, ivDislike, ivLike, linearDislike,
          linearLayout2, linearLike, progressDownload, tvDownloadPercent, tvLike, tvSoonBadge,
          txtViewTitleSeries);
    }
    // Converts the failing numeric id into its package:type/name resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

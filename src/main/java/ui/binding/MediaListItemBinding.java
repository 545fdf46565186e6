/*
 * Binds the new_item_media_list layout to typed fields. inflate creates the tree and passes its
 * root to bind, which casts the root, finds eight child views by id and builds the binding through
 * the private constructor. A missing child ends bind with a NullPointerException naming that
 * child's id, so a returned binding never holds null fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class MediaListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView; bind fills both from one cast of the root, so container and
   * getRoot always agree.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imgView;

  @NonNull
  public final AppCompatImageView ivDubbing;

  @NonNull
  public final AppCompatImageView ivSeries;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvImdbRank;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvYear;

  private MediaListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView imgView,
      @NonNull AppCompatImageView ivDubbing, @NonNull AppCompatImageView ivSeries,
      @NonNull Space spaceBottom, @NonNull TextView tvBadge, @NonNull TextView tvImdbRank,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvYear) {
    this.rootView = rootView;
    this.container = container;
    this.imgView = imgView;
    this.ivDubbing = ivDubbing;
    this.ivSeries = ivSeries;
    this.spaceBottom = spaceBottom;
    this.tvBadge = tvBadge;
    this.tvImdbRank = tvImdbRank;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent serves only for layout parameters,
    // and addView does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_item_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw after a break reports the first absent view, for
    // example tvBadge when the four lookups before it succeed and the three after it are skipped.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.img_view;
      AppCompatImageView imgView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.ivDubbing;
      AppCompatImageView ivDubbing = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDubbing == null) {
        break missingId;
      }

      id = R.id.ivSeries;
      AppCompatImageView ivSeries = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSeries == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      // Space here is the androidx.legacy widget, so a plain android.widget.Space with this id
      // fails the cast.
      Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvImdbRank;
      TextView tvImdbRank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvImdbRank == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvYear;
      AppCompatTextView tvYear = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      return new MediaListItemBinding((ConstraintLayout) rootView, container, imgView, ivDubbing,
          ivSeries, spaceBottom, tvBadge, tvImdbRank, tvTitle, tvYear);
    }
    // getResourceName turns the int id into its resource name so the message identifies the view;
    // this local may share the label's name because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

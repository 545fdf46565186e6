/*
 * Gives typed access to the children of the player_custom_series layout. inflate builds the view
 * tree and passes its root to bind, which looks up seven child views by id and hands them, with
 * the root, to the private constructor. bind is the only caller of that constructor, so every
 * instance holds a full set of non-null views from one tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class CustomSeriesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgViewBack;

  @NonNull
  public final AppCompatImageView ivSeasonBackward;

  @NonNull
  public final AppCompatImageView ivSeasonForward;

  @NonNull
  public final LinearLayout layoutSeason;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final RecyclerView rvSeasons;

  @NonNull
  public final AppCompatTextView titlesTxt;

  private CustomSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgViewBack, @NonNull AppCompatImageView ivSeasonBackward,
      @NonNull AppCompatImageView ivSeasonForward, @NonNull LinearLayout layoutSeason,
      @NonNull RecyclerView rvEpisodes, @NonNull RecyclerView rvSeasons,
      @NonNull AppCompatTextView titlesTxt) {
    this.rootView = rootView;
    this.imgViewBack = imgViewBack;
    this.ivSeasonBackward = ivSeasonBackward;
    this.ivSeasonForward = ivSeasonForward;
    this.layoutSeason = layoutSeason;
    this.rvEpisodes = rvEpisodes;
    this.rvSeasons = rvSeasons;
    this.titlesTxt = titlesTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent but attach false, so the root gets layout parameters from
    // parent while attaching stays under this method's control; with attachToParent true, a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.player_custom_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSeriesBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and reaches the throw below. Lookups stop
    // at the first miss: if img_view_back is found and iv_season_backward is not, id still holds
    // iv_season_backward for the message and the last five lookups never run.
    missingId: {
      id = R.id.img_view_back;
      // findChildViewById looks only below rootView, never at rootView itself; a view with this id
      // but another type makes the cast throw ClassCastException.
      AppCompatImageView imgViewBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewBack == null) {
        break missingId;
      }

      id = R.id.iv_season_backward;
      AppCompatImageView ivSeasonBackward = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonBackward == null) {
        break missingId;
      }

      id = R.id.iv_season_forward;
      AppCompatImageView ivSeasonForward = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonForward == null) {
        break missingId;
      }

      id = R.id.layout_season;
      LinearLayout layoutSeason = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSeason == null) {
        break missingId;
      }

      id = R.id.rv_episodes;
      RecyclerView rvEpisodes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.rv_seasons;
      RecyclerView rvSeasons = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSeasons == null) {
        break missingId;
      }

      id = R.id.titlesTxt;
      AppCompatTextView titlesTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titlesTxt == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a ConstraintLayout passes every lookup and
      // then fails here with ClassCastException.
      return new CustomSeriesBinding((ConstraintLayout) rootView, imgViewBack, ivSeasonBackward,
          ivSeasonForward, layoutSeason, rvEpisodes, rvSeasons, titlesTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

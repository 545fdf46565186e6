/*
 * Holds references to the controls of a player controller layout whose root is a ConstraintLayout:
 * image buttons, position and duration texts, a DefaultTimeBar, a Barrier and plain View
 * placeholders. There are nineteen public view fields, and one of them is the root itself. inflate
 * builds the layout and passes its root to bind, which resolves eighteen children by ID in a fixed
 * order. It constructs the holder only when every lookup succeeds and otherwise throws, naming the
 * first missing ID.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class ContentPlayerControllerBinding {
  /**
   * Callers reach this root through contentLayout, which bind sets to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView3;

  /**
   * A Barrier is a ConstraintLayout helper that places itself against other views and draws
   * nothing. bind still requires it to be present, so removing it from the layout makes binding
   * throw.
   */
  @NonNull
  public final Barrier barrierPlay;

  /**
   * bottomView, seekBarView and settingView are typed as plain View, so any view class under those
   * IDs satisfies bind.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatTextView exoDuration;

  @NonNull
  public final AppCompatImageView exoFfwd;

  @NonNull
  public final AppCompatImageView exoPause;

  @NonNull
  public final AppCompatImageView exoPlayPause;

  @NonNull
  public final AppCompatTextView exoPosition;

  /**
   * DefaultTimeBar is the media3 UI seek bar that shows playback position and buffered progress.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final AppCompatImageView exoRew;

  @NonNull
  public final AppCompatImageView imgSetting;

  @NonNull
  public final AppCompatImageView imgViewBack;

  @NonNull
  public final AppCompatImageView ivResize;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View seekBarView;

  @NonNull
  public final View settingView;

  @NonNull
  public final AppCompatImageView speedImg;

  @NonNull
  public final AppCompatTextView speedTxt;

  /**
   * This field is typed as plain TextView, unlike the AppCompatTextView fields, so any TextView
   * subclass under txt_view_name binds.
   */
  @NonNull
  public final TextView txtViewName;

  /**
   * All parameters are positional, and many share a type, such as the nine AppCompatImageView
   * arguments. Swapping two of them in a call still compiles but wires the wrong view to a field.
   */
  private ContentPlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView3, @NonNull Barrier barrierPlay,
      @NonNull View bottomView, @NonNull AppCompatTextView exoDuration,
      @NonNull AppCompatImageView exoFfwd, @NonNull AppCompatImageView exoPause,
      @NonNull AppCompatImageView exoPlayPause, @NonNull AppCompatTextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull AppCompatImageView exoRew,
      @NonNull AppCompatImageView imgSetting, @NonNull AppCompatImageView imgViewBack,
      @NonNull AppCompatImageView ivResize, @NonNull ConstraintLayout contentLayout,
      @NonNull View seekBarView, @NonNull View settingView, @NonNull AppCompatImageView speedImg,
      @NonNull AppCompatTextView speedTxt, @NonNull TextView txtViewName) {
    this.rootView = rootView;
    this.appCompatImageView3 = appCompatImageView3;
    this.barrierPlay = barrierPlay;
    this.bottomView = bottomView;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.imgSetting = imgSetting;
    this.imgViewBack = imgViewBack;
    this.ivResize = ivResize;
    this.contentLayout = contentLayout;
    this.seekBarView = seekBarView;
    this.settingView = settingView;
    this.speedImg = speedImg;
    this.speedTxt = speedTxt;
    this.txtViewName = txtViewName;
  }

  @NonNull
  public static ContentPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater apply that parent's layout
    // params. The explicit addView below then attaches the view only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPlayerControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves the failing ID in it.
    // For example, if exo_rew is the first missing view, the nine lookups before it succeed, and
    // the exception names exo_rew.
    missingId: {
      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.barrierPlay;
      Barrier barrierPlay = ViewBindings.findChildViewById(rootView, id);
      if (barrierPlay == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      AppCompatTextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      AppCompatImageView exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      AppCompatImageView exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      AppCompatImageView exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_position;
      AppCompatTextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      AppCompatImageView exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.img_setting;
      AppCompatImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.img_view_back;
      AppCompatImageView imgViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBack == null) {
        break missingId;
      }

      id = R.id.iv_resize;
      AppCompatImageView ivResize = ViewBindings.findChildViewById(rootView, id);
      if (ivResize == null) {
        break missingId;
      }

      // The root serves as contentLayout, so this step cannot miss, but a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.seekBarView;
      // The local is named seekbarView, but it fills the seekBarView field through its position in
      // the constructor call.
      View seekbarView = ViewBindings.findChildViewById(rootView, id);
      if (seekbarView == null) {
        break missingId;
      }

      id = R.id.settingView;
      View settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.speedImg;
      AppCompatImageView speedImg = ViewBindings.findChildViewById(rootView, id);
      if (speedImg == null) {
        break missingId;
      }

      id = R.id.speedTxt;
      AppCompatTextView speedTxt = ViewBindings.findChildViewById(rootView, id);
      if (speedTxt == null) {
        break missingId;
      }

      id = R.id.txt_view_name;
      TextView txtViewName = ViewBindings.findChildViewById(rootView, id);
      if (txtViewName == null) {
        break missingId;
      }

      // The argument order here must match the constructor's parameter order exactly, for the
      // reason given at the constructor.
      return new ContentPlayerControllerBinding((ConstraintLayout) rootView, appCompatImageView3,
          barrierPlay, bottomView, exoDuration, exoFfwd, exoPause, exoPlayPause, exoPosition,
          exoProgress, exoRew, imgSetting, imgViewBack, ivResize, contentLayout, seekbarView,
          settingView, speedImg, speedTxt, txtViewName);
    }
    // getResourceName maps the numeric ID to its full package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

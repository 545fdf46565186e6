/*
 * Binds the bottom_sheet_player_setting layout, whose root is a LinearLayout, to eleven typed
 * fields. inflate creates the tree and passes its root to bind, which looks each child up by id
 * and calls the private constructor once all are found. Six fields are FrameLayout or image views
 * and five are text views, and the first missing one aborts bind with a NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class PlayerSettingBinding {
  /**
   * Typed as LinearLayout, so the layout's root element must be a LinearLayout or bind's final
   * cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeBackImg;

  @NonNull
  public final FrameLayout qualityLayout;

  @NonNull
  public final FrameLayout speedLayout;

  @NonNull
  public final FrameLayout subtitleLayout;

  @NonNull
  public final FrameLayout subtitleSettingLayout;

  @NonNull
  public final AppCompatTextView titleTxt;

  @NonNull
  public final AppCompatTextView tvQuality;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvVoiceLanguage;

  @NonNull
  public final FrameLayout voiceLayout;

  private PlayerSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeBackImg, @NonNull FrameLayout qualityLayout,
      @NonNull FrameLayout speedLayout, @NonNull FrameLayout subtitleLayout,
      @NonNull FrameLayout subtitleSettingLayout, @NonNull AppCompatTextView titleTxt,
      @NonNull AppCompatTextView tvQuality, @NonNull AppCompatTextView tvSpeed,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvVoiceLanguage,
      @NonNull FrameLayout voiceLayout) {
    this.rootView = rootView;
    this.closeBackImg = closeBackImg;
    this.qualityLayout = qualityLayout;
    this.speedLayout = speedLayout;
    this.subtitleLayout = subtitleLayout;
    this.subtitleSettingLayout = subtitleSettingLayout;
    this.titleTxt = titleTxt;
    this.tvQuality = tvQuality;
    this.tvSpeed = tvSpeed;
    this.tvSubtitle = tvSubtitle;
    this.tvVoiceLanguage = tvVoiceLanguage;
    this.voiceLayout = voiceLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets parent provide layout parameters
    // while attaching happens here; a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_player_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSettingBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it identifies which of the eleven ids was not
    // found.
    int id;
    // Lookups run in declaration order and stop at the first miss; if qualityLayout is absent, id
    // holds its value, the message names it, and the nine lookups after it are skipped.
    missingId: {
      // closeBackImg and titleTxt use the same ids as in the subtitle setting layout; the search
      // is limited to this root's descendants, so each binding only finds views in its own tree.
      id = R.id.closeBackImg;
      // The cast throws ClassCastException if the view with this id is not an AppCompatImageView.
      AppCompatImageView closeBackImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBackImg == null) {
        break missingId;
      }

      id = R.id.qualityLayout;
      FrameLayout qualityLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (qualityLayout == null) {
        break missingId;
      }

      id = R.id.speedLayout;
      FrameLayout speedLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.subtitleLayout;
      FrameLayout subtitleLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = R.id.subtitleSettingLayout;
      FrameLayout subtitleSettingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettingLayout == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      AppCompatTextView titleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      AppCompatTextView tvQuality = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      AppCompatTextView tvSpeed = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_language;
      AppCompatTextView tvVoiceLanguage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceLanguage == null) {
        break missingId;
      }

      id = R.id.voiceLayout;
      FrameLayout voiceLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (voiceLayout == null) {
        break missingId;
      }

      // rootView is cast only here, after all eleven children are found.
      return new PlayerSettingBinding((LinearLayout) rootView, closeBackImg, qualityLayout,
          speedLayout, subtitleLayout, subtitleSettingLayout, titleTxt, tvQuality, tvSpeed,
          tvSubtitle, tvVoiceLanguage, voiceLayout);
    }
    // getResourceName converts the int id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

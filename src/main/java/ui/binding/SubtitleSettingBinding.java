/*
 * Binds the bottom_sheet_subtitle_setting layout, a LinearLayout root with eight children: three
 * FrameLayouts, four text views and a close image. inflate creates the tree and passes the root to
 * bind, which resolves the children by id in a fixed order and builds the binding only if all are
 * present.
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

public final class SubtitleSettingBinding {
  /**
   * Exposed only through getRoot; it is the root given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeBackImg;

  @NonNull
  public final FrameLayout fontTypeLayout;

  @NonNull
  public final FrameLayout sizeLayout;

  @NonNull
  public final AppCompatTextView titleTxt;

  @NonNull
  public final AppCompatTextView tvFontType;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final FrameLayout typeLayout;

  private SubtitleSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeBackImg, @NonNull FrameLayout fontTypeLayout,
      @NonNull FrameLayout sizeLayout, @NonNull AppCompatTextView titleTxt,
      @NonNull AppCompatTextView tvFontType, @NonNull AppCompatTextView tvSize,
      @NonNull AppCompatTextView tvType, @NonNull FrameLayout typeLayout) {
    this.rootView = rootView;
    this.closeBackImg = closeBackImg;
    this.fontTypeLayout = fontTypeLayout;
    this.sizeLayout = sizeLayout;
    this.titleTxt = titleTxt;
    this.tvFontType = tvFontType;
    this.tvSize = tvSize;
    this.tvType = tvType;
    this.typeLayout = typeLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout parameters from parent without being attached by the inflater;
    // addView attaches it only when asked, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_subtitle_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleSettingBinding bind(@NonNull View rootView) {
    int id;
    // A break here carries id to the throw, so the first missing child is reported; if sizeLayout
    // is absent after closeBackImg and fontTypeLayout are found, the five later lookups are
    // skipped and the message names sizeLayout.
    missingId: {
      // closeBackImg and titleTxt share their ids with the player setting layout; since the lookup
      // stays inside this root, each binding finds only its own views.
      id = R.id.closeBackImg;
      AppCompatImageView closeBackImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBackImg == null) {
        break missingId;
      }

      id = R.id.fontTypeLayout;
      FrameLayout fontTypeLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fontTypeLayout == null) {
        break missingId;
      }

      id = R.id.sizeLayout;
      FrameLayout sizeLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      AppCompatTextView titleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.tv_font_type;
      // The cast throws ClassCastException if the view with this id is not an AppCompatTextView; a
      // null result passes the cast and is caught by the check below.
      AppCompatTextView tvFontType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFontType == null) {
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.typeLayout;
      FrameLayout typeLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      return new SubtitleSettingBinding((LinearLayout) rootView, closeBackImg, fontTypeLayout,
          sizeLayout, titleTxt, tvFontType, tvSize, tvType, typeLayout);
    }
    // getResourceName converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a settings dialog that has a sample subtitle text besides a back image, a title and a
 * RecyclerView. inflate inflates R.layout.player_setting_dialog and passes the root to bind. bind
 * requires all four children and throws on the first one missing; the constructor then stores them
 * with the root cast to LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

/**
 * View binding of layout player_setting_dialog: a title row with a back arrow over a list.
 */
public final class SubtitleSettingDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvQuality;

  @NonNull
  public final TextView tvSampleSubtitle;

  private SubtitleSettingDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle, @NonNull RecyclerView rvQuality, @NonNull TextView tvSampleSubtitle) {
    this.rootView = rootView;
    // root and rootView are the same object; the public field gives direct access next to
    // getRoot().
    this.root = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.rvQuality = rvQuality;
    this.tvSampleSubtitle = tvSampleSubtitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleSettingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout parameters. With attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.player_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleSettingDialogBinding bind(@NonNull View rootView) {
    ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: iv_back");
    }
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: tv_title");
    }
    RecyclerView rvQuality = ViewBindings.findChildViewById(rootView, R.id.rv_quality);
    if (rvQuality == null) {
      throw new NullPointerException("Missing required view with ID: rv_quality");
    }
    // Checked last: a tree with iv_back, tv_title and rv_quality but no tv_sample_subtitle still
    // ends in this NullPointerException. bind succeeds only on a layout that holds all four ids.
    TextView tvSampleSubtitle = ViewBindings.findChildViewById(rootView, R.id.tv_sample_subtitle);
    if (tvSampleSubtitle == null) {
      throw new NullPointerException("Missing required view with ID: tv_sample_subtitle");
    }
    return new SubtitleSettingDialogBinding((LinearLayout) rootView, ivBack, tvTitle, rvQuality, tvSampleSubtitle);
  }
}

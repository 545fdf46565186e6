/*
 * Binds the fragment_offline_player_setting layout by finding a Guideline, two RecyclerViews, two
 * TextViews and a plain View below a ConstraintLayout root, in that order. The results are exposed
 * as public final fields. The three-argument inflate builds the tree and hands it to bind, and
 * bind can also wrap an existing tree. The first missing child stops bind with a
 * NullPointerException that names its resource id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class FragmentOfflinePlayerSettingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper view, but it is found by id like any other child, so
   * it must carry the guideline id in the layout.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView rcAudio;

  @NonNull
  public final RecyclerView rcSubtitle;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final View view2;

  /**
   * Arguments are positional, with two RecyclerViews and two TextViews side by side. Swapping a
   * pair in the call inside bind still compiles but crosses the fields.
   */
  private FragmentOfflinePlayerSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull RecyclerView rcAudio, @NonNull RecyclerView rcSubtitle,
      @NonNull TextView tvAudio, @NonNull TextView tvSubtitle, @NonNull View view2) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.rcAudio = rcAudio;
    this.rcSubtitle = rcSubtitle;
    this.tvAudio = tvAudio;
    this.tvSubtitle = tvSubtitle;
    this.view2 = view2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflinePlayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, so bind receives the ConstraintLayout
    // rather than parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offline_player_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflinePlayerSettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // The block returns on success; each break skips to the error lines after it with id set to
    // the lookup that failed.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Example: if guideline is found but rc_audio is missing, id is R.id.rc_audio at the break.
      // The rc_subtitle and later lookups never run, and only rc_audio's name appears in the
      // message.
      id = R.id.rc_audio;
      RecyclerView rcAudio = ViewBindings.findChildViewById(rootView, id);
      if (rcAudio == null) {
        break missingId;
      }

      id = R.id.rc_subtitle;
      RecyclerView rcSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rcSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Declared as View, so any widget with this id satisfies the lookup.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a wrong root type shows up as
      // ClassCastException only when no child is missing.
      return new FragmentOfflinePlayerSettingBinding((ConstraintLayout) rootView, guideline,
          rcAudio, rcSubtitle, tvAudio, tvSubtitle, view2);
    }
    // Builds the message from the id's full resource name, for example
    // "ir.telsano.tmk:id/rc_audio".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_download_tracks: a ConstraintLayout root with a back image, a RecyclerView of
 * tracks and a text view. inflate builds the tree and bind finds the three children in that order.
 * The first missing child stops binding with a NullPointerException that names its id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class FragmentDownloadTracksBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rcTracks;

  /**
   * Bound from the id textView, the only camelCase id in this layout; the resource name in any
   * error keeps that exact spelling.
   */
  @NonNull
  public final TextView textView;

  private FragmentDownloadTracksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull RecyclerView rcTracks, @NonNull TextView textView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rcTracks = rcTracks;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadTracksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new root is returned, not the parent; a true attachToParent requires
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_download_tracks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadTracksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rc_tracks;
      RecyclerView rcTracks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcTracks == null) {
        break missingId;
      }

      id = R.id.textView;
      // The TextView cast also accepts subclasses such as AppCompatTextView, so either class may
      // be declared in the layout for this id.
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast comes last, after the three lookups, so a missing child is always reported
      // before a root of the wrong type.
      return new FragmentDownloadTracksBinding((ConstraintLayout) rootView, ivBack, rcTracks,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

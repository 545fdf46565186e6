/*
 * Holds the two text views of the item_download_track layout next to their ConstraintLayout root.
 * inflate creates the row detached and passes it to bind. bind looks up both children and throws a
 * NullPointerException naming the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class DownloadTrackItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvSize;

  private DownloadTrackItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvQuality, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.tvQuality = tvQuality;
    this.tvSize = tvSize;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadTrackItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order decides the message: if tv_quality and tv_size are both absent, id still
    // holds tv_quality when the block breaks, so only that name is reported.
    missingId: {
      id = R.id.tv_quality;
      TextView tvQuality = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the root that was passed in to
      // be a ConstraintLayout.
      return new DownloadTrackItemBinding((ConstraintLayout) rootView, tvQuality, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

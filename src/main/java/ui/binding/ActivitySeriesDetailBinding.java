/*
 * Binds the series detail screen layout, whose one required child is a FragmentContainerView, the
 * AndroidX view used to host fragments. inflate builds the tree from
 * R.layout.activity_series_detail, attaches it only if asked, then calls bind. bind looks up the
 * container by ID and either returns a binding or throws a NullPointerException naming the missing
 * ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class ActivitySeriesDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView seriesDetailContainer;

  private ActivitySeriesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView seriesDetailContainer) {
    this.rootView = rootView;
    this.seriesDetailContainer = seriesDetailContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root receives no container layout params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_series_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeriesDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.container_series_detail;
      FragmentContainerView seriesDetailContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivitySeriesDetailBinding((ConstraintLayout) rootView, seriesDetailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through the break; the numeric ID left in id is turned into its resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

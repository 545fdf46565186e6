/*
 * Binds the activity_download_1 screen, whose root is a ConstraintLayout, exposing an options
 * image, the list of downloaded videos, a text view and the toolbar. The toolbar is not held as a
 * plain view: bind finds its root view and wraps it in a ToolbarBinding, so its own children are
 * reached through that nested holder. Both inflate forms build the tree and funnel into bind,
 * which checks the ids in order and throws for the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class DownloadActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgOptions;

  @NonNull
  public final RecyclerView recyclerViewDownloadedVideo;

  /**
   * A nested holder built from the view found under R.id.toolbar, not the toolbar view itself.
   * Reach that view through the nested holder.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView txtViewDownloads;

  private DownloadActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgOptions, @NonNull RecyclerView recyclerViewDownloadedVideo,
      @NonNull ToolbarBinding toolbar, @NonNull AppCompatTextView txtViewDownloads) {
    this.rootView = rootView;
    this.imgOptions = imgOptions;
    this.recyclerViewDownloadedVideo = recyclerViewDownloadedVideo;
    this.toolbar = toolbar;
    this.txtViewDownloads = txtViewDownloads;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.img_options;
      ImageView imgOptions = ViewBindings.findChildViewById(rootView, id);
      if (imgOptions == null) {
        break missingId;
      }

      id = R.id.recycler_view_downloaded_video;
      RecyclerView recyclerViewDownloadedVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDownloadedVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a bare View, because only ToolbarBinding.bind needs to know its concrete type
      // and inner children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before txt_view_downloads is checked, so anything ToolbarBinding.bind throws surfaces
      // ahead of a missing-id report for views looked up later.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txt_view_downloads;
      AppCompatTextView txtViewDownloads = ViewBindings.findChildViewById(rootView, id);
      if (txtViewDownloads == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root comes last. A wrong root class is therefore noticed
      // only after every child, including the nested toolbar binding, has been resolved.
      return new DownloadActivityBinding((ConstraintLayout) rootView, imgOptions,
          recyclerViewDownloadedVideo, binding_toolbar, txtViewDownloads);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

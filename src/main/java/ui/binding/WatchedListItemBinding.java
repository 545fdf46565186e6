/*
 * Binds the watched_list_item layout to typed fields: an image, a ProgressBar and a title text
 * under a LinearLayout root. inflate builds the tree, adds it to the parent only on request, and
 * hands the root to bind. bind resolves each child in field order and reports the first absent one
 * by its resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

/**
 * Binding for watched_list_item: a watch-history poster, its watched-progress bar and its title.
 */
public final class WatchedListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ProgressBar progressWatched;

  @NonNull
  public final TextView titleSeries;

  private WatchedListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgView,
      @NonNull ProgressBar progressWatched, @NonNull TextView titleSeries) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.progressWatched = progressWatched;
    this.titleSeries = titleSeries;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. The binding's root is the inflated item whether or
    // not it is then added to the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.watched_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchedListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found.
    missingId: {
      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }
      id = R.id.progress_watched;
      ProgressBar progressWatched = ViewBindings.findChildViewById(rootView, id);
      if (progressWatched == null) {
        break missingId;
      }
      id = R.id.title_series;
      TextView titleSeries = ViewBindings.findChildViewById(rootView, id);
      if (titleSeries == null) {
        break missingId;
      }
      return new WatchedListItemBinding((LinearLayout) rootView, imgView, progressWatched,
          titleSeries);
    }
    // For example, when only the bar is absent, id still holds R.id.progress_watched, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

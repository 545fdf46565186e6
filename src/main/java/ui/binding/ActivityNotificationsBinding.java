/*
 * Wraps the notifications screen layout so callers get typed view references instead of repeated
 * ID lookups. Either inflate overload builds the tree from R.layout.activity_notifications and
 * hands the root to bind. bind finds the progress bar, the notifications RecyclerView and the
 * toolbar by ID, then stores them in final fields. The root RelativeLayout is reused as
 * contentLayout, and the toolbar view is wrapped in a nested ToolbarBinding. bind either returns a
 * binding with every field set or throws, so callers never see a partly filled binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class ActivityNotificationsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView notificationsList;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for it, so a root
   * that is not a RelativeLayout makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Holds a nested binding built from the toolbar view rather than the raw View.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView notificationsList,
      @NonNull RelativeLayout contentLayout, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.notificationsList = notificationsList;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from any container until
   * something adds it to one.
   */
  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; the
    // addView below does the attaching, and calling with attachToParent true and a null parent
    // throws there.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Assigning id before each lookup is what lets the exception below name the right view; the
      // checks run in this order, so the first absent one is reported.
      id = R.id.recycler_view_notifications;
      RecyclerView notificationsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityNotificationsBinding((RelativeLayout) rootView, progressBar,
          notificationsList, contentLayout, binding_toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric ID left in id into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_active_devices layout into typed fields: a text view, a RecyclerView and a
 * nested ToolbarBinding for the included toolbar. inflate creates the layout detached and passes
 * its root to bind. bind resolves the children in a fixed order and stops at the first one that is
 * absent, reporting its id through a NullPointerException. The root is cast to ConstraintLayout,
 * so binding a view of another class fails with a ClassCastException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class ActiveDevicesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final RecyclerView recyclerViewActiveSession;

  /**
   * Holds a binding for the included toolbar layout rather than a single view, so callers reach
   * the toolbar's children through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActiveDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView2,
      @NonNull RecyclerView recyclerViewActiveSession, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appCompatTextView2 = appCompatTextView2;
    this.recyclerViewActiveSession = recyclerViewActiveSession;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_active_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveDevicesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.recycler_view_active_session;
      RecyclerView recyclerViewActiveSession = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewActiveSession == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is the root of an included layout; it is null-checked
      // under this id first, and only then does ToolbarBinding.bind resolve that layout's own
      // children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActiveDevicesBinding((ConstraintLayout) rootView, appCompatTextView2,
          recyclerViewActiveSession, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

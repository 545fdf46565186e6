/*
 * Binds the fragment_lives layout, which holds a ComposeView for Jetpack Compose content inside a
 * ConstraintLayout root. inflate builds the tree, attaches it only when asked, and passes the root
 * to bind. bind looks up the ComposeView by ID, throwing a NullPointerException naming the ID if
 * it is absent, and exposes the root both as rootView and contentLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class FragmentLivesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Same object as rootView: bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private FragmentLivesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does it and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.compose_view;
      // The cast runs before the null check, so a non-ComposeView at this ID throws
      // ClassCastException instead.
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Cannot be absent because it is the root itself, so it needs no id assignment or null
      // check.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new FragmentLivesBinding((ConstraintLayout) rootView, composeView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

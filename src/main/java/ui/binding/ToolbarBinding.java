/*
 * Wraps a toolbar view tree that already exists instead of inflating one. bind finds a back image
 * view and a title text view below a ConstraintLayout root. No inflate or getRoot is present here,
 * so callers reach only the two public fields.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class ToolbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgViewBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgViewBack,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imgViewBack = imgViewBack;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Example: if img_view_back is missing, tv_title is never looked up and the message names
      // img_view_back.
      id = R.id.img_view_back;
      AppCompatImageView imgViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type.
      return new ToolbarBinding((ConstraintLayout) rootView, imgViewBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of one list-row layout whose root is a RelativeLayout, so
 * callers use fields instead of repeating findViewById. A caller either inflates the layout
 * through inflate, which hands the new root to bind, or passes an existing root straight to bind.
 * bind looks up five children by ID in a fixed order. It builds the holder only when all five are
 * found and otherwise throws, naming the first ID it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class ActiveSessionItemListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgViewClear;

  @NonNull
  public final AppCompatImageView imgViewType;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout relativeLayoutDelete;

  @NonNull
  public final AppCompatTextView txtViewIp;

  @NonNull
  public final AppCompatTextView txtViewName;

  private ActiveSessionItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgViewClear, @NonNull AppCompatImageView imgViewType,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout relativeLayoutDelete,
      @NonNull AppCompatTextView txtViewIp, @NonNull AppCompatTextView txtViewName) {
    this.rootView = rootView;
    this.imgViewClear = imgViewClear;
    this.imgViewType = imgViewType;
    // contentLayout is never looked up by ID; bind passes the root itself here, so this field and
    // getRoot return the same object.
    this.contentLayout = contentLayout;
    this.relativeLayoutDelete = relativeLayoutDelete;
    this.txtViewIp = txtViewIp;
    this.txtViewName = txtViewName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveSessionItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent with attach set to false, so it builds layout params for that
    // parent without adding the view. The explicit addView then attaches the row only when asked,
    // which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.active_session_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveSessionItemListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the ID that
    // failed. For example, if only txt_view_ip is absent, the first three lookups succeed, and the
    // exception names txt_view_ip.
    missingId: {
      id = R.id.img_view_clear;
      AppCompatImageView imgViewClear = ViewBindings.findChildViewById(rootView, id);
      if (imgViewClear == null) {
        break missingId;
      }

      id = R.id.img_view_type;
      AppCompatImageView imgViewType = ViewBindings.findChildViewById(rootView, id);
      if (imgViewType == null) {
        break missingId;
      }

      // Because the root serves as contentLayout, this step cannot miss, but a root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.relative_layout_delete;
      RelativeLayout relativeLayoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutDelete == null) {
        break missingId;
      }

      id = R.id.txt_view_ip;
      AppCompatTextView txtViewIp = ViewBindings.findChildViewById(rootView, id);
      if (txtViewIp == null) {
        break missingId;
      }

      id = R.id.txt_view_name;
      AppCompatTextView txtViewName = ViewBindings.findChildViewById(rootView, id);
      if (txtViewName == null) {
        break missingId;
      }

      return new ActiveSessionItemListBinding((RelativeLayout) rootView, imgViewClear, imgViewType,
          contentLayout, relativeLayoutDelete, txtViewIp, txtViewName);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows a readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

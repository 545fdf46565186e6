/*
 * Binds a cast-list item layout. inflate creates the view tree, and bind locates the circular
 * image and the two text views beneath the root, returning a holder that keeps them as final
 * fields. A missing child aborts bind with a NullPointerException naming its resource ID.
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
import de.hdodenhof.circleimageview.CircleImageView;

public final class CastListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imageViewCast;

  @NonNull
  public final TextView txtCastName;

  @NonNull
  public final TextView txtCastRole;

  private CastListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imageViewCast, @NonNull TextView txtCastName,
      @NonNull TextView txtCastRole) {
    this.rootView = rootView;
    this.imageViewCast = imageViewCast;
    this.txtCastName = txtCastName;
    this.txtCastRole = txtCastRole;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching the view; the explicit addView below does
    // that instead, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cast_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.image_view_cast;
      // If a view is found under this ID but is of another class, the cast throws
      // ClassCastException rather than reaching the missing-ID error.
      CircleImageView imageViewCast = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewCast == null) {
        break missingId;
      }

      id = R.id.txt_cast_name;
      TextView txtCastName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCastName == null) {
        break missingId;
      }

      id = R.id.txt_cast_role;
      TextView txtCastRole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCastRole == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; it runs only after
      // all three children were found.
      return new CastListItemBinding((ConstraintLayout) rootView, imageViewCast, txtCastName,
          txtCastRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

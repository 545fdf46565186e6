/*
 * Holds typed references to the title text and the underline image inside the item_category_title
 * layout, whose root is a RelativeLayout. inflate builds the view tree and passes it to bind. bind
 * finds both children by id and returns a filled holder, or throws an exception that names the
 * first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class CategoryTitleBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final ImageView underline;

  private CategoryTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView textViewUserName,
      @NonNull ImageView underline) {
    this.rootView = rootView;
    this.textViewUserName = textViewUserName;
    this.underline = underline;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent shape the root's layout
    // parameters while the returned view stays the new root. The following addView attaches it
    // only on request, which needs a non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.item_category_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.text_view_user_name;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.underline;
      ImageView underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      return new CategoryTitleBinding((RelativeLayout) rootView, textViewUserName, underline);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if only
    // underline is absent, the message carries the full resource name of R.id.underline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null references to the card and three text views of an inflated
 * item_package_history tree. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each child by id and throws if one is absent, so a binding that exists has every
 * field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import android.widget.LinearLayout;

import ir.telsano.tmk.R;

/**
 * Typed references to the children of item_package_history (one bought package: date, name, price).
 */
public final class ItemPackageHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView txtBuyDate;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtPrice;

  private ItemPackageHistoryBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView, @NonNull AppCompatTextView txtBuyDate, @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtPrice) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.txtBuyDate = txtBuyDate;
    this.txtTitle = txtTitle;
    this.txtPrice = txtPrice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout parameters, and attaching is done with addView
    // below, so bind gets the layout's own root. With attachToParent true the parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_package_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id at the view it was seeking and jumps past the return, so only
    // the first absent view is reported. For example, a tree without txt_title ends here with id
    // equal to R.id.txt_title.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.txt_buy_date;
      AppCompatTextView txtBuyDate = ViewBindings.findChildViewById(rootView, id);
      if (txtBuyDate == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_price;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException.
      return new ItemPackageHistoryBinding((LinearLayout) rootView, cardView, txtBuyDate, txtTitle, txtPrice);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

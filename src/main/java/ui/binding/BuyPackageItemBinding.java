/*
 * Wraps one inflated package-list item and exposes its child views as fields, so callers reach
 * them without repeated lookups. Instances come only from inflate or bind. inflate builds the view
 * tree and hands it to bind. bind finds each required child, casts it, and passes them all to the
 * private constructor, or throws if any child is absent. The root is held privately and returned
 * by getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class BuyPackageItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnPrice;

  @NonNull
  public final CardView cardViewRoot;

  @NonNull
  public final AppCompatImageView imgViewPhoto;

  /**
   * Refers to the same object as the root, because bind fills it by casting rootView rather than
   * by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView txtViewDay;

  @NonNull
  public final AppCompatTextView txtViewMonth;

  private BuyPackageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnPrice, @NonNull CardView cardViewRoot,
      @NonNull AppCompatImageView imgViewPhoto, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView txtViewDay, @NonNull AppCompatTextView txtViewMonth) {
    this.rootView = rootView;
    this.btnPrice = btnPrice;
    this.cardViewRoot = cardViewRoot;
    this.imgViewPhoto = imgViewPhoto;
    this.container = container;
    this.txtViewDay = txtViewDay;
    this.txtViewMonth = txtViewMonth;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the item's own root, which bind needs; attaching here would make the
    // call return parent instead.
    View root = inflater.inflate(R.layout.buy_package_item_list, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyPackageItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The id variable keeps the last ID tried, so after a break it names the child that was not
    // found.
    missingId: {
      id = R.id.btn_price;
      AppCompatTextView btnPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPrice == null) {
        break missingId;
      }

      id = R.id.card_view_root;
      CardView cardViewRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewRoot == null) {
        break missingId;
      }

      id = R.id.img_view_photo;
      AppCompatImageView imgViewPhoto = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewPhoto == null) {
        break missingId;
      }

      // Lookups search only below rootView, so the root itself is taken by cast; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.txt_view_day;
      AppCompatTextView txtViewDay = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewDay == null) {
        break missingId;
      }

      id = R.id.txt_view_month;
      AppCompatTextView txtViewMonth = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewMonth == null) {
        break missingId;
      }

      return new BuyPackageItemBinding((ConstraintLayout) rootView, btnPrice, cardViewRoot,
          imgViewPhoto, container, txtViewDay, txtViewMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one history row layout: a ConstraintLayout root containing a card, two nested containers,
 * a poster image, two dividers, and title, date and price text views. inflate produces the tree
 * from row_history_item and hands it to bind. bind looks every child up by ID and casts it,
 * building the holder only when none is missing; otherwise it throws naming the first absent ID.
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

public final class RowHistoryItemBinding {
  /**
   * Kept private and returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout cntNotif;

  @NonNull
  public final ConstraintLayout cntPoster;

  /**
   * Both divider views are image views, so the layout must use AppCompatImageView or a subclass at
   * these IDs for the casts in bind to pass.
   */
  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final AppCompatImageView divider2;

  @NonNull
  public final AppCompatImageView imgPoster;

  @NonNull
  public final AppCompatTextView txtBuyDate;

  @NonNull
  public final AppCompatTextView txtBuyDateTitle;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtPriceTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private, so instances exist only through bind; it stores its arguments unchanged and does no
   * checking of its own.
   */
  private RowHistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout cntNotif, @NonNull ConstraintLayout cntPoster,
      @NonNull AppCompatImageView divider, @NonNull AppCompatImageView divider2,
      @NonNull AppCompatImageView imgPoster, @NonNull AppCompatTextView txtBuyDate,
      @NonNull AppCompatTextView txtBuyDateTitle, @NonNull AppCompatTextView txtPrice,
      @NonNull AppCompatTextView txtPriceTitle, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cntNotif = cntNotif;
    this.cntPoster = cntPoster;
    this.divider = divider;
    this.divider2 = divider2;
    this.imgPoster = imgPoster;
    this.txtBuyDate = txtBuyDate;
    this.txtBuyDateTitle = txtBuyDateTitle;
    this.txtPrice = txtPrice;
    this.txtPriceTitle = txtPriceTitle;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root; with true the inflater
    // would return parent, and the cast in bind would then apply to the wrong view.
    View root = inflater.inflate(R.layout.row_history_item, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from row_history_item, or any tree with the same IDs and view classes.
   * If rootView is not a ViewGroup, ViewBindings finds no children, so the first check fails and
   * the message names the cardView ID.
   */
  @NonNull
  public static RowHistoryItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is written before each lookup, so on a break it names the view that failed; Java accepts
    // its use after the block because every break follows an assignment.
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cnt_notif;
      ConstraintLayout cntNotif = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cntNotif == null) {
        break missingId;
      }

      id = R.id.cnt_poster;
      ConstraintLayout cntPoster = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cntPoster == null) {
        break missingId;
      }

      id = R.id.divider;
      AppCompatImageView divider = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      AppCompatImageView divider2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.img_poster;
      AppCompatImageView imgPoster = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.txt_buy_date;
      AppCompatTextView txtBuyDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBuyDate == null) {
        break missingId;
      }

      id = R.id.txt_buy_date_title;
      AppCompatTextView txtBuyDateTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBuyDateTitle == null) {
        break missingId;
      }

      id = R.id.txt_price;
      AppCompatTextView txtPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_price_title;
      AppCompatTextView txtPriceTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPriceTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is cast to ConstraintLayout here,
      // so a root of another class throws ClassCastException instead of the missing-ID error.
      return new RowHistoryItemBinding((ConstraintLayout) rootView, cardView, cntNotif, cntPoster,
          divider, divider2, imgPoster, txtBuyDate, txtBuyDateTitle, txtPrice, txtPriceTitle,
          txtTitle);
    }
    // The message names only the first missing ID in check order, for example
    // "ir.telsano.tmk:id/txt_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_history layout, whose root is a RelativeLayout. It holds two
 * AppCompatButtons, an image view, a ProgressBar, two RecyclerViews, several RelativeLayout
 * containers, a LinearLayout and five AppCompatTextViews. Both inflate overloads build the layout
 * detached and hand it to bind. bind resolves the children in a fixed order and throws a
 * NullPointerException naming the first one not found. The root itself is also published as
 * rootRelative, so it is reachable under two names.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

/**
 * Built only through bind, so all seventeen public view fields are non-null; rootView stays
 * private and is read through getRoot.
 */
public final class HistoryBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnItem;

  @NonNull
  public final AppCompatButton btnPackage;

  @NonNull
  public final AppCompatImageView imgViewBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewItems;

  @NonNull
  public final RecyclerView recyclerViewSubscribe;

  @NonNull
  public final RelativeLayout relBack;

  /**
   * Holds the same object as rootView. It is taken from the root directly rather than looked up,
   * so it gives public access to the root under a second name.
   */
  @NonNull
  public final RelativeLayout rootRelative;

  @NonNull
  public final RelativeLayout relativeLayoutItem;

  @NonNull
  public final RelativeLayout relativeLayoutSubscribe;

  @NonNull
  public final RelativeLayout relativeLayoutTabs;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView textViewNoItem;

  @NonNull
  public final AppCompatTextView textViewNoPackage;

  @NonNull
  public final AppCompatTextView txtBuyDate;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPrice;

  private HistoryBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnItem,
      @NonNull AppCompatButton btnPackage, @NonNull AppCompatImageView imgViewBack,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewItems,
      @NonNull RecyclerView recyclerViewSubscribe, @NonNull RelativeLayout relBack,
      @NonNull RelativeLayout rootRelative, @NonNull RelativeLayout relativeLayoutItem,
      @NonNull RelativeLayout relativeLayoutSubscribe, @NonNull RelativeLayout relativeLayoutTabs,
      @NonNull LinearLayout rootLayout, @NonNull AppCompatTextView textViewNoItem,
      @NonNull AppCompatTextView textViewNoPackage, @NonNull AppCompatTextView txtBuyDate,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtPrice) {
    this.rootView = rootView;
    this.btnItem = btnItem;
    this.btnPackage = btnPackage;
    this.imgViewBack = imgViewBack;
    this.progressBar = progressBar;
    this.recyclerViewItems = recyclerViewItems;
    this.recyclerViewSubscribe = recyclerViewSubscribe;
    this.relBack = relBack;
    this.rootRelative = rootRelative;
    this.relativeLayoutItem = relativeLayoutItem;
    this.relativeLayoutSubscribe = relativeLayoutSubscribe;
    this.relativeLayoutTabs = relativeLayoutTabs;
    this.rootLayout = rootLayout;
    this.textViewNoItem = textViewNoItem;
    this.textViewNoPackage = textViewNoPackage;
    this.txtBuyDate = txtBuyDate;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching, leaving the caller to decide where the
   * returned root is placed.
   */
  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is always passed to the inflater and attaching is done by hand, so the returned root
    // is the layout's own RelativeLayout; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ordering matters for the message: if img_view_back is missing while btn_item and btn_package
    // are present, id holds img_view_back at the break and no later lookups happen.
    missingId: {
      id = R.id.btn_item;
      AppCompatButton btnItem = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnItem == null) {
        break missingId;
      }

      id = R.id.btn_package;
      AppCompatButton btnPackage = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPackage == null) {
        break missingId;
      }

      id = R.id.img_view_back;
      AppCompatImageView imgViewBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Each cast assumes the class the view has in the layout; a mismatching view under the id
      // fails with a ClassCastException instead of the missing-view exception.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_items;
      RecyclerView recyclerViewItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItems == null) {
        break missingId;
      }

      id = R.id.recycler_view_subscribe;
      RecyclerView recyclerViewSubscribe = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubscribe == null) {
        break missingId;
      }

      id = R.id.rel_back;
      RelativeLayout relBack = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relBack == null) {
        break missingId;
      }

      // The root is used as is, with no lookup or null check, and id is not changed here, so this
      // step is never the one reported as missing; the cast needs the root to be a RelativeLayout.
      RelativeLayout rootRelative = (RelativeLayout) rootView;

      id = R.id.relative_layout_item;
      RelativeLayout relativeLayoutItem = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutItem == null) {
        break missingId;
      }

      id = R.id.relative_layout_subscribe;
      RelativeLayout relativeLayoutSubscribe = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutSubscribe == null) {
        break missingId;
      }

      id = R.id.relative_layout_tabs;
      RelativeLayout relativeLayoutTabs = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTabs == null) {
        break missingId;
      }

      // Resolved as a LinearLayout child, so despite its name it is a separate view from the
      // RelativeLayout root.
      id = R.id.root_layout;
      LinearLayout rootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.text_view_no_item;
      AppCompatTextView textViewNoItem = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewNoItem == null) {
        break missingId;
      }

      id = R.id.text_view_no_package;
      AppCompatTextView textViewNoPackage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewNoPackage == null) {
        break missingId;
      }

      id = R.id.txt_buy_date;
      AppCompatTextView txtBuyDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBuyDate == null) {
        break missingId;
      }

      // Resolved here as an AppCompatTextView inside this layout; FilterItemBinding also uses
      // R.id.txt_name, and each binding looks the id up only within its own root.
      id = R.id.txt_name;
      AppCompatTextView txtName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_price;
      AppCompatTextView txtPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      // Reached only when all sixteen looked-up views exist; rootView and rootRelative both
      // receive the same root.
      return new HistoryBinding((RelativeLayout) rootView, btnItem, btnPackage, imgViewBack,
          progressBar, recyclerViewItems, recyclerViewSubscribe, relBack, rootRelative,
          relativeLayoutItem, relativeLayoutSubscribe, relativeLayoutTabs, rootLayout,
          textViewNoItem, textViewNoPackage, txtBuyDate, txtName, txtPrice);
    }
    // Runs only after a break, turning the stored numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

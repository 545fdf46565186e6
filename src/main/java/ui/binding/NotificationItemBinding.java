/*
 * Binds the notification_list_item layout. inflate produces the tree and bind resolves seven
 * children by id, from cardView through txt_title, into final public fields, throwing if any is
 * absent. The ConstraintLayout root itself is reachable only through getRoot.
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

public final class NotificationItemBinding {
  /**
   * Private so callers reach the root through getRoot; it is the view handed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout cntNotif;

  @NonNull
  public final ConstraintLayout cntPoster;

  @NonNull
  public final AppCompatImageView imgPoster;

  @NonNull
  public final AppCompatTextView txtDate;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtTitle;

  private NotificationItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout cntNotif, @NonNull ConstraintLayout cntPoster,
      @NonNull AppCompatImageView imgPoster, @NonNull AppCompatTextView txtDate,
      @NonNull AppCompatTextView txtDescription, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cntNotif = cntNotif;
    this.cntPoster = cntPoster;
    this.imgPoster = imgPoster;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root itself; parent still supplies
    // layout parameters, and only when attachToParent is true does addView attach it, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to that view, so the message names
    // the first missing child; if cnt_notif were absent, the five later lookups would not run.
    missingId: {
      id = R.id.cardView;
      // The search covers views below rootView and not rootView itself; a child with this id that
      // is not a CardView throws ClassCastException.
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

      id = R.id.img_poster;
      AppCompatImageView imgPoster = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.txt_date;
      AppCompatTextView txtDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_description;
      AppCompatTextView txtDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of another type fails only once every
      // child is found.
      return new NotificationItemBinding((ConstraintLayout) rootView, cardView, cntNotif, cntPoster,
          imgPoster, txtDate, txtDescription, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

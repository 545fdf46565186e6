/*
 * Gives typed access to the dialog_speed layout: a back image, a text view and a RecyclerView
 * under a ConstraintLayout root. inflate produces the view tree and bind resolves the three ids in
 * order. bind builds the holder only when all three exist, and otherwise throws with the resource
 * name of the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class SpeedDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView playSpeed;

  @NonNull
  public final RecyclerView speedRv;

  private SpeedDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView playSpeed, @NonNull RecyclerView speedRv) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.playSpeed = playSpeed;
    this.speedRv = speedRv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching happens on the next
    // line, when requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // A null lookup breaks out of this block, skipping the constructor call and landing on the
    // throw with id set to the failed lookup. For example, a missing speed_rv leaves id equal to
    // R.id.speed_rv.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.playSpeed;
      TextView playSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playSpeed == null) {
        break missingId;
      }

      id = R.id.speed_rv;
      RecyclerView speedRv = ViewBindings.findChildViewById(rootView, id);
      if (speedRv == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is checked only here, after all three children were
      // found, so a wrong root class shows up as ClassCastException rather than a missing id.
      return new SpeedDialogBinding((ConstraintLayout) rootView, ivBack, playSpeed, speedRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_internet_loss layout: two AppCompatTextViews, a LinearLayout and a
 * LottieAnimationView under a ConstraintLayout root. The one-argument inflate delegates to the
 * three-argument form with no parent, which inflates the layout detached and passes the root to
 * bind. bind checks the four children in a fixed order and stops at the first one not found with a
 * NullPointerException that names it. Otherwise it returns a binding holding all four children.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class InternetLossBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final LinearLayout linearLayoutRetry;

  /**
   * Comes from the Lottie library rather than the platform, so that library must be present both
   * for inflation and for the cast in bind to succeed.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final AppCompatTextView txtViewDownloads;

  private InternetLossBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView4, @NonNull LinearLayout linearLayoutRetry,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull AppCompatTextView txtViewDownloads) {
    this.rootView = rootView;
    this.appCompatTextView4 = appCompatTextView4;
    this.linearLayoutRetry = linearLayoutRetry;
    this.lottieAnimationView = lottieAnimationView;
    this.txtViewDownloads = txtViewDownloads;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created unattached and is not added to any
   * parent.
   */
  @NonNull
  public static InternetLossBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternetLossBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_internet_loss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternetLossBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appCompatTextView4;
      AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView4 == null) {
        break missingId;
      }

      id = R.id.linear_layout_retry;
      LinearLayout linearLayoutRetry = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRetry == null) {
        break missingId;
      }

      // If the view under this id is not a LottieAnimationView, the cast throws a
      // ClassCastException, which is a different failure from the missing-view error below.
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.txt_view_downloads;
      AppCompatTextView txtViewDownloads = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewDownloads == null) {
        break missingId;
      }

      return new InternetLossBinding((ConstraintLayout) rootView, appCompatTextView4,
          linearLayoutRetry, lottieAnimationView, txtViewDownloads);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

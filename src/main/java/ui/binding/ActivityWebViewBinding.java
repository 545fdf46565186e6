/*
 * Binds the activity_web_view layout by finding a back image view and a WebView below the root. It
 * exposes the root ConstraintLayout both through getRoot and as mainLayout. Either inflate
 * overload builds the tree and hands it to bind, and bind alone can wrap a tree that already
 * exists. A missing child makes bind throw a NullPointerException that names the missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class ActivityWebViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgViewBack;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final WebView webView;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgViewBack, @NonNull ConstraintLayout mainLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.imgViewBack = imgViewBack;
    this.mainLayout = mainLayout;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the layout's root. With attachToParent true,
    // parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // A successful run returns from inside this block, and break jumps past it. The lines after
    // the block therefore run only when a lookup returned null, with id still holding the id that
    // failed.
    missingId: {
      id = R.id.img_view_back;
      AppCompatImageView imgViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBack == null) {
        break missingId;
      }

      // The root layout itself is exposed as mainLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;
      // Example: if img_view_back is found but this lookup returns null, id still equals
      // R.id.webView at the break, so the message names the webView resource.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The same root object fills both rootView and mainLayout. A root that is not a
      // ConstraintLayout has already thrown ClassCastException at the mainLayout cast, before the
      // webView lookup.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, imgViewBack, mainLayout,
          webView);
    }
    // getResourceName turns the numeric id into the "package:type/entry" form used in the message.
    // It throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

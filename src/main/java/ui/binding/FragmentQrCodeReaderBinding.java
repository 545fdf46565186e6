/*
 * Binds the fragment_qr_code_reader layout: a LinearLayout root holding one CodeScannerView from
 * the app's codescanner package. Both inflate overloads end in bind, and the one-argument form
 * inflates with no parent and never attaches. bind throws a NullPointerException naming
 * scanner_view when that view is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;
import ir.telsano.tmk.utils.codescanner.CodeScannerView;

public final class FragmentQrCodeReaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CodeScannerView scannerView;

  private FragmentQrCodeReaderBinding(@NonNull LinearLayout rootView,
      @NonNull CodeScannerView scannerView) {
    this.rootView = rootView;
    this.scannerView = scannerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params, so the root's
    // own layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it after inflation.
    View root = inflater.inflate(R.layout.fragment_qr_code_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeReaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.scanner_view;
      // The view found must be a CodeScannerView or a subclass; any other type fails with
      // ClassCastException at this assignment.
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the scanner view is found.
      return new FragmentQrCodeReaderBinding((LinearLayout) rootView, scannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

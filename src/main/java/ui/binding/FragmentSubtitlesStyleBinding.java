/*
 * Holds references to the views of a layout whose root is a ConstraintLayout: two RecyclerViews
 * with their RelativeLayout containers, labels, a save button, an image, a nested ConstraintLayout
 * and an included toolbar. The toolbar is exposed as its own ToolbarBinding rather than as a raw
 * view. inflate creates the layout and passes its root to bind. bind resolves ten IDs in a fixed
 * order, delegates the toolbar to ToolbarBinding.bind, and either builds the holder or throws,
 * naming the first missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.telsano.tmk.R;

public final class FragmentSubtitlesStyleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatButton btnSaveSubtitles;

  /**
   * This nested ConstraintLayout is a child found by its own ID; it is not the root, unlike
   * contentLayout in the other holders.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final RecyclerView recyclerViewFontSize;

  @NonNull
  public final RecyclerView recyclerViewTypeShown;

  @NonNull
  public final RelativeLayout relativeLayoutFontSize;

  @NonNull
  public final RelativeLayout relativeLayoutTypeShow;

  /**
   * This field holds a child holder rather than a view. Its views are reached through this
   * binding's own fields, and its root is the view found under the toolbar ID.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView txtViewFontSize;

  @NonNull
  public final AppCompatTextView txtViewSubtitle;

  @NonNull
  public final AppCompatTextView txtViewTypeShown;

  private FragmentSubtitlesStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatButton btnSaveSubtitles,
      @NonNull ConstraintLayout constraintLayout2, @NonNull RecyclerView recyclerViewFontSize,
      @NonNull RecyclerView recyclerViewTypeShown,
      @NonNull RelativeLayout relativeLayoutFontSize,
      @NonNull RelativeLayout relativeLayoutTypeShow, @NonNull ToolbarBinding toolbar,
      @NonNull AppCompatTextView txtViewFontSize, @NonNull AppCompatTextView txtViewSubtitle,
      @NonNull AppCompatTextView txtViewTypeShown) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.btnSaveSubtitles = btnSaveSubtitles;
    this.constraintLayout2 = constraintLayout2;
    this.recyclerViewFontSize = recyclerViewFontSize;
    this.recyclerViewTypeShown = recyclerViewTypeShown;
    this.relativeLayoutFontSize = relativeLayoutFontSize;
    this.relativeLayoutTypeShow = relativeLayoutTypeShow;
    this.toolbar = toolbar;
    this.txtViewFontSize = txtViewFontSize;
    this.txtViewSubtitle = txtViewSubtitle;
    this.txtViewTypeShown = txtViewTypeShown;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtitlesStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent without attaching, so parent layout params apply. addView then
    // attaches the view only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subtitles_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitlesStyleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id holds the ID of the lookup in progress, so a break reports the one that failed. For
    // example, with recycler_view_type_shown missing, the four lookups before it succeed, and the
    // exception names recycler_view_type_shown.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.btn_save_subtitles;
      AppCompatButton btnSaveSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSubtitles == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.recycler_view_font_size;
      RecyclerView recyclerViewFontSize = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFontSize == null) {
        break missingId;
      }

      id = R.id.recycler_view_type_shown;
      RecyclerView recyclerViewTypeShown = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTypeShown == null) {
        break missingId;
      }

      id = R.id.relative_layout_font_size;
      RelativeLayout relativeLayoutFontSize = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutFontSize == null) {
        break missingId;
      }

      id = R.id.relative_layout_type_show;
      RelativeLayout relativeLayoutTypeShow = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTypeShow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View because it is the root of an included layout that
      // ToolbarBinding wraps.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind leaves this method directly, bypassing the
      // missing-ID message below. In that case the three text lookups after it never run.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txt_view_font_size;
      AppCompatTextView txtViewFontSize = ViewBindings.findChildViewById(rootView, id);
      if (txtViewFontSize == null) {
        break missingId;
      }

      id = R.id.txt_view_subtitle;
      AppCompatTextView txtViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_view_type_shown;
      AppCompatTextView txtViewTypeShown = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTypeShown == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup and the toolbar binding
      // succeed.
      return new FragmentSubtitlesStyleBinding((ConstraintLayout) rootView, appCompatImageView,
          btnSaveSubtitles, constraintLayout2, recyclerViewFontSize, recyclerViewTypeShown,
          relativeLayoutFontSize, relativeLayoutTypeShow, binding_toolbar, txtViewFontSize,
          txtViewSubtitle, txtViewTypeShown);
    }
    // getResourceName yields the full package:type/entry name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

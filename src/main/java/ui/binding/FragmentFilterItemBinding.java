/*
 * Binds one filter item layout, which holds a dropdown arrow image, a RecyclerView of options, a
 * year RangeSeekBar and a title TextView. Only the three-argument inflate exists here, so callers
 * always supply a parent (possibly null) and an attach flag. inflate builds from
 * R.layout.fragment_filter_item and passes the root to bind. bind looks the four children up by ID
 * in order and throws a NullPointerException naming the first one missing, so a returned binding
 * has all four fields set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;
import ir.telsano.tmk.utils.RangeSeekBar.RangeSeekBar;

public final class FragmentFilterItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView filterArrow;

  @NonNull
  public final RecyclerView filterList;

  /**
   * Typed as the app's own RangeSeekBar class, so the layout must use that class at sb_range_year
   * or the cast in bind fails.
   */
  @NonNull
  public final RangeSeekBar yearRangeSeekBar;

  @NonNull
  public final TextView titleText;

  private FragmentFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView filterArrow, @NonNull RecyclerView filterList,
      @NonNull RangeSeekBar yearRangeSeekBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.filterArrow = filterArrow;
    this.filterList = filterList;
    this.yearRangeSeekBar = yearRangeSeekBar;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it pointing at the missing view; with
      // several absent, the earliest in this order is reported.
      id = R.id.iv_arrow_down;
      AppCompatImageView filterArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterArrow == null) {
        break missingId;
      }

      id = R.id.rc_filter_item;
      RecyclerView filterList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.sb_range_year;
      RangeSeekBar yearRangeSeekBar = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (yearRangeSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The cast accepts any TextView subclass at this ID.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException after all
      // lookups have passed.
      return new FragmentFilterItemBinding((ConstraintLayout) rootView, filterArrow, filterList,
          yearRangeSeekBar, titleText);
    }
    // Only reached through a break; the numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

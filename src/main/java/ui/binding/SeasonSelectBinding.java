/*
 * Binds the fragment_season_select layout, a LinearLayout root holding one RecyclerView; inflate
 * creates the tree and bind looks up rc_season, throwing a NullPointerException that names it if
 * absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ir.telsano.tmk.R;

public final class SeasonSelectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcSeason;

  private SeasonSelectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcSeason) {
    this.rootView = rootView;
    this.rcSeason = rcSeason;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_season_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rc_season;
      RecyclerView rcSeason = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcSeason == null) {
        break missingId;
      }

      // With a single child, reaching this return means rc_season was found; the root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new SeasonSelectBinding((LinearLayout) rootView, rcSeason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

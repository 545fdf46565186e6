/*
 * Gives the movie detail fragment a Hilt wrapper context and injects it once on attach. The
 * wrapper is created lazily by either onAttach overload, returned from getContext, and used to
 * clone the layout inflater. This way lookups from the fragment and its views reach the fragment
 * component.
 */
package ir.telsano.tmk.ui.movieDetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;

public abstract class MovieDetailFragmentBase extends ir.telsano.tmk.common.BaseTouchFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Guards injectIfNecessary, and is set before injecting, so injection runs at most once per
   * instance.
   */
  private boolean injected = false;

  @Override
  public Context getContext() {
    // Without a base context there is nothing to wrap, unless the fix is disabled
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  private void ensureComponentContext() {
    // The first call fixes both the wrapper and the flag for the fragment's lifetime.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A kept wrapper is bound to its first activity, so attaching to a different one fails here
    // with the message.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureComponentContext();
    injectIfNecessary();
  }

  @Override
  public void onAttach(Context context) {
    // androidx may forward this call to onAttach(Activity), so the flag prevents a repeat
    // injection.
    super.onAttach(context);
    ensureComponentContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((MovieDetailFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).
          injectMovieDetailFragmentComponent((ir.telsano.tmk.ui.movieDetails.MovieDetailFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}

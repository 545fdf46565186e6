/*
 * Wires a touch-aware search fragment into Hilt. On attach it builds a single wrapper context
 * around the base context, then injects the fragment once through the component reached by casting
 * the instance to GeneratedComponentManager. getContext and the cloned layout inflater both expose
 * that wrapper.
 */
package ir.telsano.tmk.ui.main.search;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ir.telsano.tmk.common.BaseTouchFragment;


import searchinjector.SearchFragmentInjector;

public abstract class SearchFragmentBase extends BaseTouchFragment {
  private ContextWrapper componentContext;

  /**
   * Taken from the base context when the wrapper is built. Until then it is false, so getContext
   * returns null when there is no base context.
   */
  private boolean disableGetContextFix;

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
    // Only the first call builds the wrapper, and later attaches keep the original.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Since the wrapper outlives a detach, re-attaching to another activity would leave it stale,
    // so this check fails with the message instead.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureComponentContext();
    injectIfNecessary();
  }

  @Override
  public void onAttach(Context context) {
    // androidx may call onAttach(Activity) from here, so injection could be reached twice, and the
    // injected flag stops that.
    super.onAttach(context);
    ensureComponentContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((SearchFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).
          injectSearchFragment((ir.telsano.tmk.ui.main.search.SearchFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}

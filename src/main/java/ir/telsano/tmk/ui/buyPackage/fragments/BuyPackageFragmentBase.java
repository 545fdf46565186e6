/*
 * Wraps the host context with FragmentComponentManager for BuyPackageFragment and injects the
 * fragment the first time it attaches. ensureComponentContext builds the wrapper once, and both
 * onAttach overloads run it before injectIfNeeded. injectIfNeeded gets the component from this as
 * a GeneratedComponentManager and calls BuyPackageFragmentInjector on it. getContext and
 * onGetLayoutInflater hand out wrapped contexts instead of the host's.
 */
package ir.telsano.tmk.ui.buyPackage.fragments;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import buypackage.BuyPackageFragmentInjector;
import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class BuyPackageFragmentBase extends BaseTouchFragment { 
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  private void ensureComponentContext() {
    // Only the first attach sets these; after that the wrapper and the flag last for the
    // fragment's lifetime.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: when this is called before any attach, both the host context and the flag are
    // unset, so the result is null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Re-attaching to the same activity passes this check; attaching to a different activity
    // throws.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      // Prevents a double injection when both attach callbacks fire.
      injected = true;
      ((BuyPackageFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBuyPackageFragment(((BuyPackageFragment) UnsafeCasts.unsafeCast(this)));
    }
  }
}

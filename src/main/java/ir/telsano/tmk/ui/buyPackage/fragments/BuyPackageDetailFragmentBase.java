/*
 * Injects BuyPackageDetailFragment once on attach and puts a component-wrapped context in place of
 * the host context. Each onAttach overload first creates the wrapper and then calls
 * injectIfNeeded. That method treats this as a GeneratedComponentManager, casts its component to
 * BuyPackageDetailFragmentInjector and passes the fragment to it. onGetLayoutInflater clones the
 * inflater over a similar wrapper.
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

import buypackage.BuyPackageDetailFragmentInjector;
import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class BuyPackageDetailFragmentBase extends BaseTouchFragment { 
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while no host is attached, unless the flag, which is read only once a wrapper
    // exists, turns this check off.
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
    // A fragment already wrapped for one activity cannot attach to another; in that case the check
    // throws with this message.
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
      // The flag is set first, so whichever onAttach overload arrives second finds it true and
      // returns.
      injected = true;
      ((BuyPackageDetailFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBuyPackageDetailFragment(((BuyPackageDetailFragment) UnsafeCasts.unsafeCast(this)));
    }
  }
}

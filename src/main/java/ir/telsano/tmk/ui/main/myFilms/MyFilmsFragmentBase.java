/*
 * Sets up Hilt for a compose fragment. On attach it builds one wrapper context tied to the
 * fragment, then injects the fragment's members once through the generated component. getContext
 * and onGetLayoutInflater return that wrapper, so the fragment and its inflated views resolve
 * through it, and the view model factory is routed through Hilt.
 */
package ir.telsano.tmk.ui.main.myFilms;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class MyFilmsFragmentBase extends ir.telsano.tmk.common.BaseFragmentCompose implements GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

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
    // Built once, and disableGetContextFix is read alongside it and stays false until then.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A kept wrapper still points at its first activity, so attaching to another activity fails
    // this check rather than injecting with a stale context.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    // androidx may forward this call to onAttach(Activity), and the injected flag stops a second
    // injection.
    super.onAttach(context);
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }


  /**
   * Returns a new manager bound to this fragment on each call.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // Set before injecting, so injection happens once per instance even if it throws.
      injected = true;
      ((WatchedHistoryFragmentInjector) generatedComponent()).
          injectWatchedHistoryFragment((ir.telsano.tmk.ui.main.myFilms.WatchedHistoryFragment) UnsafeCasts.unsafeCast(this));
    }
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory creates Hilt view models and hands all others to the default factory
    // passed in.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

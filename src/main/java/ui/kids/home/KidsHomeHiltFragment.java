/*
 * Adds per-fragment injection to a BaseFragmentCompose subclass, injecting its members once when
 * the fragment is first attached. Each onAttach overload wraps the host context and then calls
 * injectIfNecessary. That method takes the lazily built fragment component from kidsHomeComponent,
 * casts it to KidsHomeFragmentInjector and injects this as a KidsHomeFragment. getContext and
 * onGetLayoutInflater hand out wrapped contexts, and the default ViewModel factory goes through
 * the Hilt fragment factory.
 */
package ui.kids.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ir.telsano.tmk.common.BaseFragmentCompose;
import ir.telsano.tmk.ui.kids.home.KidsHomeFragment;

public abstract  class KidsHomeHiltFragment extends BaseFragmentCompose {
  
  
  private ContextWrapper componentContext;
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean disableGetContextFix;
  private boolean injected = false;
  
  @Override
  public Context getContext()
  {
    // Returns null once the host context is gone, unless the flag read when the wrapper was built
    // turned that off. The flag starts false, so this path never builds a wrapper around a null
    // context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
  
  private void ensureComponentContext()
  {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
	
	// The local copy shadows the field; it is null on the first attach, which skips the activity
	// check.
	ContextWrapper componentContext = this.componentContext;

    // A later attach to a different activity than the one the wrapper was built for throws
    // IllegalStateException.
    Preconditions.checkState(
        componentContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();
	injectIfNecessary();
    }
	
  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
	ensureComponentContext();
	injectIfNecessary();
  }
  
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }
  
  public final dagger.hilt.android.internal.managers.FragmentComponentManager getKidsHomeComponentManager() {
    // Double-checked locking.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
  
  
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }
  
  public final Object kidsHomeComponent() {
    return getKidsHomeComponentManager().generatedComponent();
  }
  
  protected void injectIfNecessary() {
    if (!injected) {
      // Set before the cast and the inject call, so a failure there is not retried on the next
      // attach.
      injected = true;
      KidsHomeFragmentInjector injector =
          ((KidsHomeFragmentInjector ) kidsHomeComponent());
      // Throws ClassCastException unless the concrete class is a KidsHomeFragment.
      KidsHomeFragment hiltFragment = ((KidsHomeFragment ) UnsafeCasts.unsafeCast(
          this));
      injector.injectKidsHomeFragment(hiltFragment);
    }
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

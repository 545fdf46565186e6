/*
 * Connects SubtitleStyleFragment to its Hilt fragment component. On attach, the host context is
 * wrapped once in a component-aware ContextWrapper, and then the fragment is injected. getContext
 * and the layout inflater both hand out that wrapper, so views and lookups see the component. The
 * component manager is built lazily under a lock. The default view-model factory is Hilt's,
 * wrapped around the inherited one.
 */
package ir.telsano.tmk.ui.setting.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of SubtitleStyleFragment (Hilt runtime): injects it once, on the first attach through either
 * onAttach(Activity) or onAttach(Context).
 */
public abstract class SubtitleStyleBaseFragment extends Fragment 
    implements GeneratedComponentManager<Object> {
  
  /**
   * Built once from the host context and then kept, so a later onAttach(Activity) can check that
   * it still belongs to the same activity.
   */
  private ContextWrapper componentContext;
  /**
   * Volatile so the unlocked first read in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Stays false until the wrapper is built, so before then a missing host context makes getContext
   * return null.
   */
  private boolean disableGetContextFix;
  /**
   * Keeps injection to one call, because an attach can arrive through both onAttach overloads.
   */
  private boolean injected = false;
  
  SubtitleStyleBaseFragment() {}
  
  SubtitleStyleBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
  
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
  
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // On the first attach the wrapper is null, so the check passes. A re-attach to a different
    // activity fails it.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureComponentContext();
    // Injection runs only after the wrapper exists.
    injectIfNecessary();
  }
  
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNecessary();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context that reaches this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
  
  public final FragmentComponentManager getComponentManager() {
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
  
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
  
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // Set before the injector call, so a second attach callback skips injection.
      injected = true;
      ((SubtitleStyleFragmentInjector) generatedComponent())
          .injectSubtitleStyleFragment((SubtitleStyleFragment) UnsafeCasts.unsafeCast(this));
    }
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the inherited one, so view models can be built from the component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

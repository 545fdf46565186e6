package ui.kids.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.s0_2;

import ir.telsano.tmk.common.BaseFragmentCompose;
import ir.telsano.tmk.ui.kids.home.KidsHomeFragment;

/**
 * Base for KidsHomeFragment. It builds the component context once, creates its manager lazily, and
 * injects members at most once per instance.
 */
public abstract  class KidsHomeHiltFragment extends BaseFragmentCompose
  implements ad.c_2 {
  
  
  private ContextWrapper componentContext;
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean disableGetContextFix;
  private boolean injected = false;
  
  @Override
  public Context K()
  {
    // A null base context yields null, unless disableGetContextFix was already set; then the
    // cached wrapper is returned.
    if (super.K() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
  
  private void ensureComponentContext()
  {
    // Runs only once, so later calls keep the first wrapper and the first flag value.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.b(super.K(), this);
      disableGetContextFix = vc.a_2.a(super.K());
    }
  }
  
  @Override
  public void P0(Activity activity)
  {
    super.P0(activity);
	
	ContextWrapper componentContext = this.componentContext;

    // A repeated attach must carry the same activity the wrapper was built from, or the check
    // fails with the retention message.
    ad.d_2.c(
        componentContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();
	injectIfNecessary();
    }
	
  @Override
  public void Q0(Context context)
  {
    super.Q0(context);
	ensureComponentContext();
	injectIfNecessary();
  }
  
  
  @Override
  public LayoutInflater c1(Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.c1(savedInstanceState);
    // The clone carries the component-aware context instead of the base inflater's.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.c(inflater, this));
  }
  
  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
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
  
  @Override
  public final Object L() {
    return getComponentManager().L();
  }
  
  protected void injectIfNecessary() {
    // The flag is set before inject runs and is never reset, so later attaches skip injection.
    if (!injected) {
      injected = true;
      KidsHomeFragmentInjector injector =
          ((KidsHomeFragmentInjector ) L());
      KidsHomeFragment hiltFragment = ((KidsHomeFragment ) ad.e_2.a(
          this));
      injector.inject(hiltFragment);
    }
  }
  
  @Override
  public s0_2.b_2 X() {
    return yc.a_2.b(this, super.X());
  }
}

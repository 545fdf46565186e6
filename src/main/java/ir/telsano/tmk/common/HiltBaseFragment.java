package ir.telsano.tmk.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.s0_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Fragment base that injects BaseTouchFragment members once, on the first attach through either P0
 * or Q0.
 */
public abstract class HiltBaseFragment extends Fragment 
    implements ad.c_2 {
  
  private ContextWrapper componentContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean disableGetContextFix;
  private boolean injected = false;
  
  HiltBaseFragment() {}
  
  HiltBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
  
  @Override
  public Context K() {
    // A null base context yields null unless disableGetContextFix is set; the flag is only set
    // alongside the wrapper.
    if (super.K() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
  
  private void ensureComponentContext() {
    // Both the wrapper and the flag are taken from the first base context and never replaced.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.b(super.K(), this);
      disableGetContextFix = vc.a_2.a(super.K());
    }
  }
  
  @Override
  public void P0(Activity activity) {
    super.P0(activity);
    ContextWrapper wrappedContext = componentContext;
    // A wrapper from an earlier attach must belong to this activity; a different one means the
    // fragment was kept across hosts.
    ad.d_2.c(wrappedContext == null
            || FragmentComponentManager.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureComponentContext();
    injectIfNecessary();
  }
  
  @Override
  public void Q0(Context context) {
    super.Q0(context);
    ensureComponentContext();
    injectIfNecessary();
  }
  
  @Override
  public LayoutInflater c1(Bundle savedInstanceState) {
    LayoutInflater inflater = super.c1(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.c(inflater, this));
  }
  
  /**
   * The volatile field makes the unlocked read safe; at most one manager is created.
   */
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
  public final Object L() {
    return getComponentManager().L();
  }

  protected void injectIfNecessary() {
    // Marked before inject, so both attach paths together inject only once.
    if (!injected) {
      injected = true;
      BaseFragmentInjector injector =
          ((BaseFragmentInjector) L());
      BaseTouchFragment hiltFragment =
          ((BaseTouchFragment) ad.e_2.a(this));
      injector.inject(hiltFragment);
    }
  }
  
  @Override
  public s0_2.b_2 X() {
    return yc.a_2.b(this, super.X());
  }
}

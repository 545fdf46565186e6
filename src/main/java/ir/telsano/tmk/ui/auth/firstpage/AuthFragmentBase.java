package ir.telsano.tmk.ui.auth.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.s0_2;
import dagger.hilt.android.internal.managers.f_2;

public abstract class AuthFragmentBase extends Fragment implements ad.c_2 { 
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile dagger.hilt.android.internal.managers.f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  AuthFragmentBase() {
  }

  AuthFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureComponentContext() {
    // Built only once. The flag is read from the same base context at that moment and never
    // updated afterwards.
    if (componentContext == null) {
      componentContext = f_2.b(super.K(), this);
      disableGetContextFix = vc.a_2.a(super.K());
    }
  }

  @Override
  public Context K() {
    // With no base context, return null unless the flag was set; if it was, the earlier wrapper is
    // returned.
    if (super.K() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public void P0(Activity activity) {
    super.P0(activity);
    ContextWrapper componentContext = this.componentContext;
    // The cached wrapper is never rebuilt, so attaching again to a different activity fails this
    // check.
    ad.d_2.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void Q0(Context context) {
    super.Q0(context);
    ensureComponentContext();
    // Both attach callbacks can run; the injected flag keeps injection to a single call.
    injectIfNeeded();
  }

  @Override
  public LayoutInflater c1(Bundle savedInstanceState) {
    LayoutInflater inflater = super.c1(savedInstanceState);
    // Views are inflated through a clone built around this fragment, not through the plain
    // inflater.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  // Created lazily with double-checked locking.
  public final f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AuthFragmentInjector) L()).injectAuthFragment(((AuthFragment) ad.e_2.a(this)));
    }
  }

  @Override
  public final Object L() {
    return getComponentManager().L();
  }

  @Override
  public s0_2.b_2 X() {
    return yc.a_2.b(this, super.X());
  }
}

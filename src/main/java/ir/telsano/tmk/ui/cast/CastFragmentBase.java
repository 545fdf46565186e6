package ir.telsano.tmk.ui.cast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.f_2;
import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class CastFragmentBase extends BaseTouchFragment { 
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  private void ensureComponentContext() {
    // Created once. The flag is taken from the same base context and never updated.
    if (componentContext == null) {
      componentContext = f_2.b(super.K(), this);
      disableGetContextFix = vc.a_2.a(super.K());
    }
  }

  @Override
  public Context K() {
    // With no base context, return null unless the flag is set; if it is, the cached wrapper is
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
    // The wrapper is never rebuilt, so attaching to a different activity must fail here.
    ad.d_2.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void Q0(Context context) {
    super.Q0(context);
    ensureComponentContext();
    // Both attach paths reach this; the injected flag allows only one injection.
    injectIfNeeded();
  }

  @Override
  public LayoutInflater c1(Bundle savedInstanceState) {
    LayoutInflater inflater = super.c1(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  protected void injectIfNeeded() {
    // The flag is private to this class and set before the injector call, which blocks re-entry.
    if (!injected) {
      injected = true;
      ((CastFragmentInjector) ((ad.c_2) ad.e_2.a(this)).L()).injectCastFragment(((CastFragment) ad.e_2.a(this)));
    }
  }
}

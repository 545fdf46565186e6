package ir.telsano.tmk.ui.buyPackage.fragments;

import ad.c_2;
import ad.d_2;
import ad.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.f_2;

import buypackage.BuyPackageFragmentInjector;
import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class BuyPackageFragmentBase extends BaseTouchFragment { 
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  private void ensureComponentContext() {
    // Built a single time; the flag comes from the same base context and is not re-read.
    if (componentContext == null) {
      componentContext = f_2.b(super.K(), this);
      disableGetContextFix = vc.a_2.a(super.K());
    }
  }

  @Override
  public Context K() {
    // With no base context, return null unless the flag is set; if it is, the earlier wrapper is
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
    // The cached wrapper is kept across attaches, so a different activity fails this check.
    d_2.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void Q0(Context context) {
    super.Q0(context);
    ensureComponentContext();
    // Both attach callbacks call this; injection still happens only once.
    injectIfNeeded();
  }

  @Override
  public LayoutInflater c1(Bundle savedInstanceState) {
    LayoutInflater inflater = super.c1(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  protected void injectIfNeeded() {
    // Uses this class's own private flag, not BaseTouchFragment's.
    if (!injected) {
      injected = true;
      ((BuyPackageFragmentInjector) ((c_2) e_2.a(this)).L()).inject(((BuyPackageFragment) e_2.a(this)));
    }
  }
}

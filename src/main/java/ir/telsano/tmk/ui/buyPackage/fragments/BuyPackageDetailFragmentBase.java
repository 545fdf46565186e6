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

import buypackage.BuyPackageDetailFragmentInjector;
import ir.telsano.tmk.common.BaseTouchFragment;

public abstract class BuyPackageDetailFragmentBase extends BaseTouchFragment { 
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  private void ensureComponentContext() {
    // Created once from the first base context. The flag is captured then and never refreshed.
    if (componentContext == null) {
      componentContext = f_2.b(super.K(), this);
      disableGetContextFix = vc.a_2.a(super.K());
    }
  }

  @Override
  public Context K() {
    // Without a base context, return null unless the flag is set; if it is, the old wrapper is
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
    // The wrapper is reused, so attaching to another activity must fail here instead of silently
    // keeping the old one.
    d_2.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void Q0(Context context) {
    super.Q0(context);
    ensureComponentContext();
    // Either attach path may run first; the flag below limits injection to one call.
    injectIfNeeded();
  }

  @Override
  public LayoutInflater c1(Bundle savedInstanceState) {
    LayoutInflater inflater = super.c1(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  protected void injectIfNeeded() {
    // This flag is private to this class, separate from any flag in BaseTouchFragment.
    if (!injected) {
      injected = true;
      ((BuyPackageDetailFragmentInjector) ((c_2) e_2.a(this)).L()).inject(((BuyPackageDetailFragment) e_2.a(this)));
    }
  }
}

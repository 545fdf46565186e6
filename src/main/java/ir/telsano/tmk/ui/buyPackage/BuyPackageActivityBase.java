package ir.telsano.tmk.ui.buyPackage;

import android.content.Context;

import androidx.lifecycle.s0_2;

public abstract class BuyPackageActivityBase extends androidx.appcompat.app.c_2 implements ad.c_2 { 
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BuyPackageActivityBase() {
    initInjectionListener();
  }

  // Created lazily with double-checked locking.
  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    // Volatile plus the inner recheck ensure one manager is created even under concurrent first
    // calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  protected void injectIfNeeded() {
    // Marked before the injector runs, so a second context callback cannot inject twice.
    if (!injected) {
      injected = true;
      ((BuyPackageActivityInjector) L()).injectBuyPackageActivity(((BuyPackageActivity) ad.e_2.a(this)));
    }
  }

  // Injects dependencies as soon as a context is available.
  private void initInjectionListener() {
    d1(new d.b_2() {
      @Override
      public void a(Context context) {
        injectIfNeeded();
      }
    });
  }

  /**
   * The first call creates the component manager, because getComponentManager is lazy.
   */
  @Override
  public final Object L() {
    return getComponentManager().L();
  }

  @Override
  public s0_2.b_2 X() {
    return yc.a_2.a(this, super.X());
  }
}

package ir.telsano.tmk.ui.cast;

import android.content.Context;

import androidx.lifecycle.s0_2;

public abstract class CastActivityBase extends androidx.appcompat.app.c_2 implements ad.c_2 { 
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  CastActivityBase() {
    initInjectionListener();
  }

  // Created lazily with double-checked locking.
  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    // The volatile read skips the lock once set. The locked recheck prevents a second manager.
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
    // Set before injecting, so a repeated context callback or re-entry cannot inject again.
    if (!injected) {
      injected = true;
      ((CastActivityInjector) L()).injectCastActivity(((CastActivity) ad.e_2.a(this)));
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
   * Delegates to the lazily built component manager, creating it on the first call.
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

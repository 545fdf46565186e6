package ir.telsano.tmk.ui.auth;

import android.content.Context;

import androidx.lifecycle.s0_2;

public abstract class LoginActivityBase extends androidx.appcompat.app.c_2 implements ad.c_2 { 
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  LoginActivityBase() {
    initInjectionListener();
  }

  // Created lazily with double-checked locking.
  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    // The field is volatile so the unlocked read sees a fully built manager. The second check
    // stops two threads each creating one.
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
    if (!injected) {
      // Set before injecting, so repeated context callbacks or re-entry inject only once.
      injected = true;
      ((LoginActivityInjector) L()).injectLoginActivity(((LoginActivity) ad.e_2.a(this)));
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
   * Delegates to the component manager, so the first call here creates it.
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

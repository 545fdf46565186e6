package ir.telsano.tmk.common;

import android.content.Context;

import androidx.lifecycle.s0_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Injects BaseActivity members the first time the callback passed to d1 fires.
 */
public abstract class  BaseActivity2 extends androidx.appcompat.app.c_2
    implements ad.c_2 {
  
  
  // Whether injection has already run.
  private boolean injected = false;
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  
  /**
   * The callback is registered at construction, before any later call can deliver a context.
   */
  BaseActivity2() {
    addOnContextAvailableListener();
  }
  
  // Runs injection once the activity's context is available.
  private void addOnContextAvailableListener() {
    d1(new d.b_2() {
      @Override
      public void a(Context context) {
        injectIfNecessary();
      }
    });
  }

  /**
   * The volatile field is what lets the unlocked first check see a fully built manager.
   */
  public final ActivityComponentManager getComponentManager() {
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
  
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  
  @Override
  public final Object L() {
    return getComponentManager().L();
  }

  protected void injectIfNecessary() {
    // Set first, so every later callback skips injection.
    if (!injected) {
      injected = true;
      BaseActivityInjector injector =
          ((BaseActivityInjector) L());
      BaseActivity hiltActivity =
          ((BaseActivity ) ad.e_2.a(
              this));
      injector.inject(hiltActivity);
    }
  }
  
  @Override
  public s0_2.b_2 X() {
    return yc.a_2.a(this, super.X());
  }
}

/*
 * Builds a Hilt component for LoginActivity on demand and injects the activity into it once, when
 * a context first becomes available. The constructor registers a context-available listener whose
 * callback runs injectIfNeeded. That method fetches generatedComponent() from the lazily created
 * manager, casts it to LoginActivityInjector and hands over this activity. The default ViewModel
 * factory is wrapped with Hilt's activity factory.
 */
package ir.telsano.tmk.ui.auth;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class LoginActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> { 
  /**
   * Volatile so that a thread passing the unlocked null check sees a fully built manager, not a
   * half-built one.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  LoginActivityBase() {
    initInjectionListener();
  }

  // Created lazily with double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock because another thread may have set the field after the first
        // check; without this check two managers could be built.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so every later call is a no-op.
      injected = true;
      ((LoginActivityInjector) generatedComponent()).injectLoginActivity(((LoginActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  // Injects dependencies as soon as a context is available.
  private void initInjectionListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

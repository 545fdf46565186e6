/*
 * Injects BuyPackageActivity once, from a listener the constructor registers for the moment the
 * activity first has a context. injectIfNeeded obtains the activity component through a component
 * manager that is created on first use under a lock. It casts that component to
 * BuyPackageActivityInjector and passes the activity to it. The default ViewModel factory is
 * wrapped by Hilt's activity factory.
 */
package ir.telsano.tmk.ui.buyPackage;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class BuyPackageActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> { 
  /**
   * Read without the lock on the fast path; volatile makes the manager, once published, visible to
   * every thread.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BuyPackageActivityBase() {
    initInjectionListener();
  }

  // Created lazily with double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // This second check inside the lock keeps two threads from each creating a manager.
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
      // The flag flips first, so repeated context callbacks inject only once.
      injected = true;
      ((BuyPackageActivityInjector) generatedComponent()).injectBuyPackageActivity(((BuyPackageActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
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

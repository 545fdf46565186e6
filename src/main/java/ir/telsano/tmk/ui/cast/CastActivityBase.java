/*
 * Injects CastActivity's dependencies a single time, triggered by the context-available listener
 * set up in the constructor. The component comes from an ActivityComponentManager that is built on
 * first use under a lock. injectIfNeeded casts that component to CastActivityInjector before
 * passing the activity. getDefaultViewModelProviderFactory wraps the superclass factory with
 * Hilt's activity factory.
 */
package ir.telsano.tmk.ui.cast;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class CastActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> { 
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  CastActivityBase() {
    initInjectionListener();
  }

  // Created lazily with double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Subclasses may override this to supply another manager; getComponentManager calls it at most
   * once per instance.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before injection, so once the flag is set no call injects again, even if the
      // injection threw.
      injected = true;
      ((CastActivityInjector) generatedComponent()).injectCastActivity(((CastActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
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

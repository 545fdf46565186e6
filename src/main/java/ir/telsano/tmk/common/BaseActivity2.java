/*
 * Makes an AppCompatActivity subclass inject its members once, as soon as a context becomes
 * available. The constructor registers a context-available listener. When it fires,
 * injectIfNecessary takes the component from a lazily built ActivityComponentManager, casts it to
 * BaseActivityInjector and injects this instance as a BaseActivity. The same component backs
 * generatedComponent, and the default ViewModel factory is routed through the Hilt activity
 * factory.
 */
package ir.telsano.tmk.common;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects BaseActivity members the first time the callback passed to addOnContextAvailableListener fires.
 */
public abstract class  BaseActivity2 extends AppCompatActivity
    implements GeneratedComponentManager<Object> {
  
  
  // Whether injection has already run.
  private boolean injected = false;
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  
  /**
   * Registering in the constructor puts the listener in place before any context exists, so
   * injection runs on the first context-available event.
   */
  BaseActivity2() {
    addOnContextAvailableListener();
  }
  
  // Runs injection once the activity's context is available.
  private void addOnContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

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
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so a second event, or a later call after inject has
      // thrown, does nothing.
      injected = true;
      BaseActivityInjector injector =
          ((BaseActivityInjector) generatedComponent());
      // The checked cast throws ClassCastException unless the concrete activity is a BaseActivity.
      BaseActivity hiltActivity =
          ((BaseActivity ) UnsafeCasts.unsafeCast(
              this));
      injector.inject(hiltActivity);
    }
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

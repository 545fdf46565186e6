/*
 * Lets a movie detail activity obtain its Hilt activity component and be injected. A lazily
 * created, shared ActivityComponentManager supplies generatedComponent. A listener registered in
 * the constructor injects once when the context is available, and the view model factory is routed
 * through Hilt.
 */
package ir.telsano.tmk.ui.movieDetails;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class MovieDetailActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile, so the double-checked read outside the lock sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  MovieDetailActivityBase() {
    registerInjectionListener();
  }

  // Lazily creates the component manager with double-checked locking
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Re-checked under the lock, so two racing threads build only one manager.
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

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Injects once the activity's context becomes available
  private void registerInjectionListener() {
    // In androidx these listeners run when ComponentActivity.onCreate starts, or at once if a
    // context is already available.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set first, so a failing injection is not retried.
      injected = true;
      ((MovieDetailActivityInjector) generatedComponent()).
          injectMovieDetailActivity((ir.telsano.tmk.ui.movieDetails.MovieDetailActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

/*
 * Injects the activity's dependencies through the generated Hilt component the first time a
 * context becomes available. The constructor registers a listener, and the listener calls
 * injectIfNecessary, whose flag limits injection to one run.
 */
package ir.telsano.tmk.ui.main.myFilms;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MyFilmsActivityBase extends ir.telsano.tmk.common.BaseActivity {
  private boolean injected = false;

  MyFilmsActivityBase() {
    registerInjectionListener();
  }

  // Injects once the activity's context becomes available
  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  @Override
  protected void injectIfNecessary() {
    if (!injected) {
      // Flagged before the call, so a failed injection is not retried.
      injected = true;
      ((MyFilmsActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).
          injectMyFilmsActivity((ir.telsano.tmk.ui.main.myFilms.MyFilmsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

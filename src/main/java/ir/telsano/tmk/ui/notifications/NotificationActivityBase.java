/*
 * Injects a notification activity through its generated Hilt component once a context is
 * available. The constructor adds the listener, and injectIfNecessary casts the activity to
 * GeneratedComponentManager to reach the component.
 */
package ir.telsano.tmk.ui.notifications;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class NotificationActivityBase extends ir.telsano.tmk.common.BaseActivity {
  private boolean injected = false;

  NotificationActivityBase() {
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
      // The flag is set first, so repeated context callbacks or a failed call never inject twice.
      injected = true;
      ((NotificationActivityInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).
          injectNotificationActivity((ir.telsano.tmk.ui.notifications.NotificationActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}

/*
 * Injects PaymentActivity once, the first time the activity has a context. The constructor
 * registers a listener that calls injectIfNecessary, which treats this as a
 * GeneratedComponentManager, takes its component as a PaymentActivityInjector and passes the
 * activity to it.
 */
package ir.telsano.tmk.payment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.telsano.tmk.common.BaseActivity;

public abstract class PaymentActivityBase extends BaseActivity { 
  private boolean injected = false;

  PaymentActivityBase() {
    initInjectionListener();
  }

  @Override
  protected void injectIfNecessary() {
    if (!injected) {
      // Set before the call, so any later call returns at once, even one made after an injection
      // that threw.
      injected = true;
      ((PaymentActivityInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPaymentActivityComponent(((PaymentActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  // Injects dependencies as soon as a context is available.
  private void initInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }
}

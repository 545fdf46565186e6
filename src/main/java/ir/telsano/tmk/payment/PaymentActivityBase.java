package ir.telsano.tmk.payment;

import android.content.Context;

import ir.telsano.tmk.common.BaseActivity;

public abstract class PaymentActivityBase extends BaseActivity { 
  private boolean injected = false;

  PaymentActivityBase() {
    initInjectionListener();
  }

  @Override
  protected void injectIfNecessary() {
    // The flag is set before the injector call, so a second context callback or a re-entrant call
    // does nothing.
    if (!injected) {
      injected = true;
      ((PaymentActivityInjector) ((ad.c_2) ad.e_2.a(this)).L()).injectPaymentActivity(((PaymentActivity) ad.e_2.a(this)));
    }
  }

  // Injects dependencies as soon as a context is available.
  private void initInjectionListener() {
    d1(new d.b_2() {
      @Override
      public void a(Context context) {
        injectIfNecessary();
      }
    });
  }
}

package ir.telsano.tmk.payment;

/**
 * Base classes cast the result of generatedComponent() to this type and call it at most once per activity.
 */
public interface PaymentActivityInjector {
  void injectPaymentActivityComponent(PaymentActivity paymentActivity);
}

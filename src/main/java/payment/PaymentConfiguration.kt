package payment

/**
 * خواص مورد نیاز جهت انجام عملیات پرداخت
 *
 * @property localSecurityCheck جهت انجام بررسی‌های امنیتی روی پاسخ تأیید پرداخت ارسال شده از سمت
 *  سرور
 * @property shouldSupportSubscription پشتیبانی از خرید اشتراکی
 */
data class PaymentConfiguration(
    val localSecurityCheck: SecurityCheck,
    val shouldSupportSubscription:Boolean = true
)

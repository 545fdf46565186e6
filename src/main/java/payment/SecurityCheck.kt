package payment

/**
 * خواص مورد نیاز جهت فعالسازی قابلیت بررسی صحت دیجیتال امضای پاسخ پرداخت
 *
 */
sealed class SecurityCheck {
    /**
     * نمایانگر فعال بودن قابلیت بررسی صحت دیجیتال امضای پاسخ پرداخت
     *
     * @property rsaPublicKey کلید عمومی RSA
     */
    data class Enable(val rsaPublicKey: String) : SecurityCheck()
}

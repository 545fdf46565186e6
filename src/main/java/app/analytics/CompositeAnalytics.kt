/*
 * Forwards each analytics call to a fixed set of concrete backends. YandexMetricaEvents receives
 * every call. AdTraceEvents also receives signup, content play and watch time, and FirebaseEvents
 * also receives displayed ads. The calls run one after another with no error handling, so an
 * exception from one backend skips the backends called after it.
 */
package app.analytics

class CompositeAnalytics(
    private val appMetricaEvent: YandexMetricaEvents,
    private val adTraceEvent: AdTraceEvents,
    private val firebaseEvent: FirebaseEvents,
) : AnalyticsEvents {
    override fun trackHomeScreen() {
        appMetricaEvent.trackHomeScreen()
    }

    override fun trackSignup(startPage: String) {
        appMetricaEvent.trackSignup(startPage)
        adTraceEvent.trackSignup(startPage)
    }

    override fun trackLogin(startPage: String) {
        appMetricaEvent.trackLogin(startPage)
    }

    override fun trackContentPlay(mediaId: String) {
        appMetricaEvent.trackContentPlay(mediaId)
        adTraceEvent.trackContentPlay(mediaId)
    }

    override fun trackRegisterCode() {
        appMetricaEvent.trackRegisterCode()
    }

    override fun trackLoginRegister() {
        appMetricaEvent.trackLoginRegister()
    }

    override fun trackShare(mediaId: String) {
        appMetricaEvent.trackShare(mediaId)
    }

    override fun trackWatchTime(phone: String, mediaId: String) {
        appMetricaEvent.trackWatchTime(phone, mediaId)
        adTraceEvent.trackWatchTime(phone, mediaId)
    }

    override fun trackRegisterProfile() {
        appMetricaEvent.trackRegisterProfile()
    }

    override fun trackContentClick(mediaId: String) {
        appMetricaEvent.trackContentClick(mediaId)
    }
    override fun trackDisplayedAd() {
        // Firebase is called before YandexMetrica here, unlike the YandexMetrica-first order in
        // the other methods. A Firebase exception would therefore stop the YandexMetrica report.
        firebaseEvent.trackDisplayedAd()
        appMetricaEvent.trackDisplayedAd()
    }

}

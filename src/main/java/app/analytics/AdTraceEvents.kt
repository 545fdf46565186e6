/*
 * Implements AnalyticsEvents for AdTrace, but sends events only for signup, content play and watch
 * time. Each sends a fixed event token and attaches none of the arguments it is given. Every other
 * method has an empty body, so those calls do nothing here.
 */
package app.analytics

import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent

class AdTraceEvents : AnalyticsEvents {
    override fun trackHomeScreen() {
    }

    override fun trackSignup(startPage: String) {
        AdTrace.trackEvent(AdTraceEvent("SIGNUP_EVENT_TOKEN"))
    }

    override fun trackLogin(startPage: String) {

    }

    override fun trackContentPlay(mediaId: String) {
        AdTrace.trackEvent(AdTraceEvent("CONTENT_PLAY_EVENT_TOKEN"))
    }

    override fun trackRegisterCode() {
    }

    override fun trackLoginRegister() {
    }

    override fun trackShare(mediaId: String) {
    }

    override fun trackWatchTime(phone: String, mediaId: String) {
        AdTrace.trackEvent(AdTraceEvent("WATCH_TIME_EVENT_TOKEN"))
    }

    override fun trackRegisterProfile() {
    }

    override fun trackContentClick(mediaId: String) {

    }

    override fun trackDisplayedAd() {
    }

}

/*
 * Reports each analytics call to YandexMetrica as a named event through the static reportEvent
 * API. Calls that carry a media id build a new map keyed by mediaId and pass it as the event's
 * attributes, and watch time adds phone to that map. Signup and login pass startPage directly as a
 * second string argument. Home screen, register code, login register and register profile send
 * only the event name.
 */
package app.analytics

import com.yandex.metrica.YandexMetrica

class YandexMetricaEvents : AnalyticsEvents {

    override fun trackHomeScreen() {
        YandexMetrica.reportEvent(
            "homeScreen"
        )
    }

    override fun trackSignup(startPage: String) {
        // startPage goes in as a plain second string, not inside a map like the mediaId events, so
        // it reaches reportEvent in a different argument form.
        YandexMetrica.reportEvent(
            "signup",
            startPage
        )
    }

    override fun trackLogin(startPage: String) {
        YandexMetrica.reportEvent(
            "login",
            startPage
        )
    }

    override fun trackContentPlay(mediaId: String) {
        val event: MutableMap<String, Any?> = HashMap()
        event["mediaId"] = mediaId
        YandexMetrica.reportEvent(
            "contentPlay",
            event
        )
    }

    override fun trackRegisterCode() {
        YandexMetrica.reportEvent(
            "register_code"
        )
    }

    override fun trackLoginRegister() {
        YandexMetrica.reportEvent(
            "login_register"
        )
    }

    override fun trackShare(mediaId: String) {
        val event: MutableMap<String, Any> = HashMap()
        event["mediaId"] = mediaId
        YandexMetrica.reportEvent(
            "share",
            event
        )
    }

    override fun trackWatchTime(phone: String, mediaId: String) {
        val event: MutableMap<String, Any> = HashMap()
        event["mediaId"] = mediaId
        // The raw phone value is sent as an event attribute next to mediaId in the same map.
        event["phone"] = phone
        YandexMetrica.reportEvent(
            "watchTime",
            event
        )
    }

    override fun trackRegisterProfile() {
        YandexMetrica.reportEvent(
            "register_profile"
        )
    }

    override fun trackContentClick(mediaId: String) {
        val event: MutableMap<String, Any> = HashMap()
        event["mediaId"] = mediaId
        YandexMetrica.reportEvent(
            "contentClick",
            event
        )
    }
    override fun trackDisplayedAd() {
        YandexMetrica.reportEvent(
            "displayed_ad", ""
        )
    }

}

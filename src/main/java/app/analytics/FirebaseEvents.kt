/*
 * Implements AnalyticsEvents for Firebase Analytics, but only the displayed-ad call records
 * anything: it logs a custom event with no parameters. The FirebaseAnalytics instance is fetched
 * once from the given context during construction and kept for the object's lifetime.
 */
package app.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEvents(private val context: Context) : AnalyticsEvents {
    private var firebaseAnalytics: FirebaseAnalytics? = null

    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }
    override fun trackHomeScreen() {

    }

    override fun trackSignup(startPage: String) {
    }

    override fun trackLogin(startPage: String) {
    }

    override fun trackContentPlay(mediaId: String) {
    }

    override fun trackRegisterCode() {
    }

    override fun trackLoginRegister() {
    }

    override fun trackShare(mediaId: String) {
    }

    override fun trackWatchTime(phone: String, mediaId: String) {
    }

    override fun trackRegisterProfile() {
    }

    override fun trackContentClick(mediaId: String) {
    }

    override fun trackDisplayedAd() {
        // The ?. would skip logging while the field is null, but init assigns it before any method
        // can run.
        firebaseAnalytics?.logEvent("ad_impression_mo", null)
    }

}

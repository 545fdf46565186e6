/*
 * Declares the eleven tracking calls that each backend in this package implements.
 * CompositeAnalytics forwards every call to the backends that act on it.
 */
package app.analytics

interface AnalyticsEvents {
    fun trackHomeScreen()

    fun trackSignup(startPage: String)

    fun trackLogin(startPage: String)

    fun trackContentPlay(mediaId: String)

    fun trackRegisterCode()

    fun trackLoginRegister()

    fun trackShare(mediaId: String)

    fun trackWatchTime(phone: String, mediaId: String)

    fun trackRegisterProfile()

    fun trackContentClick(mediaId: String)

    fun trackDisplayedAd()
}

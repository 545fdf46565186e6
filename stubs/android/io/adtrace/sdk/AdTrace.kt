// Stand-in for the AdTrace attribution SDK (io.adtrace:android-sdk), which no registry here serves.
// It accepts events and sends nothing anywhere.
package io.adtrace.sdk

object AdTrace {
    @JvmStatic
    fun trackEvent(event: AdTraceEvent) {
    }
}

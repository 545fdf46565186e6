// Stand-in for the AdTrace SDK's event (see AdTrace.kt): an event token.
package io.adtrace.sdk

class AdTraceEvent(val eventToken: String)

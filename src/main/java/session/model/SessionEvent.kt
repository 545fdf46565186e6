/*
 * Groups an event type with its page-items response and application info.
 */
package session.model

data class SessionEvent(
    val eventType: EventType,
    val sessionData: PageItemsResponse,
    val applicationInfo: ApplicationInfo,
)

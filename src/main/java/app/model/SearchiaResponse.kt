/*
 * Wraps a search reply: a status string and an optional entity.
 */
package app.model

data class SearchiaResponse(
    val statusType: String? = null,
    val entity: SearchEntity? = null
)

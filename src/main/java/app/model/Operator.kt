/*
 * Holds operator details parsed from JSON.
 */
package app.model

/**
 * With no annotations, each JSON key must match its property name exactly.
 */
data class Operator(
    var id: Long? = null,
    var name: String? = null,
    var description: String? = null,
    var alias: String? = null,
    var status: String? = null,
    var message: String? = null,
    var ip: String? = null
)

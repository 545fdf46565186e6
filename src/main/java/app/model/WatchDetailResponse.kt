/*
 * Bundles a list of seasons with an operator for watch details.
 */
package app.model

/**
 * Has no Gson annotations; both properties are mutable and start null.
 */
data class WatchDetailResponse(
    var seasons: List<Season2>? = null,
    var operator: Operator? = null,
)

package timeline

/** A point of the title's timeline, in milliseconds, where the player reacts. */
data class Marker(val positionMs: Long, val type: MarkerType)

/** The credits markers: the opening credits start and end, and the end of the movie. */
enum class MarkerType {
    StartTitration,
    EndTitration,
    EndMovie
}

package app.collections

/**
 * A collection read by position.
 */
interface IndexedCollection<T> {
    val size: Int
    operator fun get(index: Int): T
}

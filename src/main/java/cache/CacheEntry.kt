package cache

import java.io.Closeable
import wi.e_2

/**
 * Sealed: all subclasses live in this module's cache package, and every entry must be closed.
 */
sealed class CacheEntry : Closeable {
    abstract val metadata: Metadata?
    abstract val source: e_2

    abstract class Metadata
}

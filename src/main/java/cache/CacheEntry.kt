/*
 * Base for cache entries: closeable, with a readable source and optional metadata.
 */
package cache

import java.io.Closeable
import okio.BufferedSource

sealed class CacheEntry : Closeable {
    abstract val metadata: Metadata?
    abstract val source: BufferedSource

    abstract class Metadata
}

package cache

import android.content.Context
import java.io.Closeable
import wi.e_2
import wi.i_2
import wi.o0_2

/**
 * Entry without metadata; the directory comes from the context and construction fails if it is not
 * a directory.
 */
fun createFromSource(source: e_2, context: Context): CacheEntry {
    return DirectoryCacheEntry(
        source = source, cacheDirectory = y4.i_2.l(context), metadata = null
    )
}

fun createFromSourceWithMetadata(source: e_2, context: Context, metadata: CacheEntry.Metadata): CacheEntry {
    return DirectoryCacheEntry(source = source, cacheDirectory = y4.i_2.l(context), metadata = metadata)
}

/**
 * The defaults give an entry on i_2.b with no key, no extra closeable and no metadata.
 */
fun createFileEntry(
    file: o0_2,
    fileSystem: i_2 = i_2.b,
    diskCacheKey: String? = null,
    closeable: Closeable? = null
): CacheEntry {
    return FileCacheEntry(
        file = file,
        fileSystem = fileSystem,
        diskCacheKey = diskCacheKey,
        closeable = closeable,
        metadata = null
    )
}

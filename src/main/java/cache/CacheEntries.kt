/*
 * Factory functions that build CacheEntry instances. The two source-based ones wrap an already
 * open BufferedSource in a DirectoryCacheEntry rooted at cacheDirectory(context), differing only
 * in whether metadata is attached. createFileEntry wraps a path in a FileCacheEntry that opens it
 * lazily.
 */
package cache

import android.content.Context
import app.util.cacheDirectory
import java.io.Closeable
import okio.BufferedSource
import okio.FileSystem
import okio.Path

/**
 * Throws IllegalArgumentException, through the entry's constructor check, if the resolved cache
 * directory is not a directory.
 */
fun createFromSource(source: BufferedSource, context: Context): CacheEntry {
    return DirectoryCacheEntry(
        source = source, cacheDirectory = cacheDirectory(context), metadata = null
    )
}

fun createFromSourceWithMetadata(source: BufferedSource, context: Context, metadata: CacheEntry.Metadata): CacheEntry {
    return DirectoryCacheEntry(source = source, cacheDirectory = cacheDirectory(context), metadata = metadata)
}

/**
 * The defaults give an entry on FileSystem.SYSTEM with no key, no extra closeable and no metadata.
 */
fun createFileEntry(
    file: Path,
    fileSystem: FileSystem = FileSystem.SYSTEM,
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

/*
 * Cache entry backed by a file path: the file is opened on the given file system on first source
 * access, and that stream is reused afterward.
 */
package cache

import java.io.Closeable
import okhttp3.internal.closeQuietly
import okio.BufferedSource
import okio.buffer
import okio.FileSystem
import okio.Path

class FileCacheEntry(
    private val file: Path,
    private val fileSystem: FileSystem,
    private val diskCacheKey: String?,
    private val closeable: Closeable?,
    override val metadata: CacheEntry.Metadata?,
) : CacheEntry() {
    private var _bufferedSource: BufferedSource? = null
    private var isClosed = false

    fun getFileSystem(): FileSystem {
        return fileSystem
    }

    fun getDiskCacheKey(): String? {
        return diskCacheKey
    }

    @get:Synchronized
    override val source: BufferedSource
        get() {
            checkOpen()
            // Returning the stored stream means repeated reads continue where the previous
            // consumer stopped instead of restarting the file.
            return _bufferedSource ?: getFileSystem().source(file).buffer().also { _bufferedSource = it }
        }

    @Synchronized
    override fun close() {
        isClosed = true
        _bufferedSource?.let { it.closeQuietly() }
        // Also releases the extra closeable, ignoring failures; the file itself stays on disk.
        closeable?.let { it.closeQuietly() }
    }

    private fun checkOpen() {
        check(!isClosed) { "closed" }
    }
}

/*
 * Cache entry that serves a source handed in at construction and keeps it until close. The source
 * getter and close are both synchronized on the instance. Once the entry is closed, any read of
 * source throws IllegalStateException.
 */
package cache

import java.io.File
import okhttp3.internal.closeQuietly
import okio.BufferedSource
import okio.buffer
import okio.FileSystem
import okio.Path

class DirectoryCacheEntry : CacheEntry {
    private var _source: BufferedSource?
    private val cacheDirectory: File
    private var file: Path? = null
    private var isClosed = false
    override val metadata: CacheEntry.Metadata?

    constructor(source: BufferedSource, cacheDirectory: File, metadata: CacheEntry.Metadata?) {
        // Checked before any field is set, so a non-directory fails construction with
        // IllegalArgumentException.
        require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
        _source = source
        this.cacheDirectory = cacheDirectory
        this.metadata = metadata
    }

    @get:Synchronized
    override val source: BufferedSource
        get() {
            checkOpen()
            return _source
                ?: run {
                    fileSystem.source(file!!).buffer().also {
                        _source = it
                    }
                }
        }

    @Synchronized
    override fun close() {
        isClosed = true
        // Quiet closing swallows stream errors; afterwards the file, when one is set, is deleted
        // from the file system.
        _source?.let { it.closeQuietly() }
        file?.let { fileSystem.delete(it) }
    }

    private fun checkOpen() {
        check(!isClosed) { "closed" }
    }

    /**
     * Read from FileSystem.SYSTEM on every access rather than stored per entry.
     */
    val fileSystem: FileSystem get() = FileSystem.SYSTEM
}

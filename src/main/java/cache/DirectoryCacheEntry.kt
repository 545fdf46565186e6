package cache

import java.io.File
import wi.e_2
import wi.i0_2
import wi.i_2
import wi.o0_2

class DirectoryCacheEntry : CacheEntry {
    private var _source: e_2?
    private val cacheDirectory: File
    private var file: o0_2? = null
    private var isClosed = false
    override val metadata: CacheEntry.Metadata?

    constructor(source: e_2, cacheDirectory: File, metadata: CacheEntry.Metadata?) {
        // Rejects a missing path or a plain file; the caller must supply an existing directory.
        require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
        _source = source
        this.cacheDirectory = cacheDirectory
        this.metadata = metadata
    }

    /**
     * Synchronized with close(); once closed, every access throws IllegalStateException.
     */
    @get:Synchronized
    override val source: e_2
        get() {
            checkOpen()
            return _source
                ?: run {
                    i0_2.c(fileSystem.q(file!!)).also {
                        _source = it
                    }
                }
        }

    @Synchronized
    override fun close() {
        isClosed = true
        _source?.let { y4.i_2.c(it) }
        file?.let { fileSystem.h(it) }
    }

    private fun checkOpen() {
        check(!isClosed) { "closed" }
    }

    /**
     * Read from i_2.b on every access rather than stored per entry.
     */
    val fileSystem: i_2 get() = i_2.b
}

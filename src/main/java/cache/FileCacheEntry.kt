package cache

import java.io.Closeable
import wi.e_2
import wi.i0_2
import wi.i_2
import wi.o0_2

class FileCacheEntry(
    private val file: o0_2,
    private val fileSystem: i_2,
    private val diskCacheKey: String?,
    private val closeable: Closeable?,
    override val metadata: CacheEntry.Metadata?,
) : CacheEntry() {
    private var _bufferedSource: e_2? = null
    private var isClosed = false

    fun getFileSystem(): i_2 {
        return fileSystem
    }

    fun getDiskCacheKey(): String? {
        return diskCacheKey
    }

    /**
     * Synchronized with close(), so a source is never opened on an entry already closed.
     */
    @get:Synchronized
    override val source: e_2
        get() {
            checkOpen()
            return _bufferedSource ?: i0_2.c(getFileSystem().q(file)).also { _bufferedSource = it }
        }

    @Synchronized
    override fun close() {
        // The flag is set before releasing, so any later source access fails checkOpen.
        isClosed = true
        _bufferedSource?.let { y4.i_2.c(it) }
        closeable?.let { y4.i_2.c(it) }
    }

    private fun checkOpen() {
        check(!isClosed) { "closed" }
    }
}

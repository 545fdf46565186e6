/*
 * Builds one Coil disk cache in an image_cache subfolder on first call and returns it afterwards,
 * while @Synchronized stops concurrent first calls from building two.
 */
package app.util

import android.content.Context
import coil.disk.DiskCache

object ImageCacheHolder {

    private var instance: DiskCache? = null
    private const val FOLDER_NAME = "image_cache"

    @Synchronized
    fun getCache(context: Context): DiskCache {
        return instance ?: DiskCache.Builder()
            .directory(
                cacheDirectory(context).resolve(FOLDER_NAME)
            )
            .build()
            .also { instance = it }
    }
}

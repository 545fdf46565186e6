/*
 * Handles DataStore corruption by returning whatever the supplied function builds from the
 * exception, so the read gets replacement data instead of failing.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

internal class ReplacingCorruptionHandler<T>(private val produceNewData: (CorruptionException) -> T) : CorruptionHandler<T> {
  @Throws(IOException::class)
  override suspend fun handleCorruption(ex: CorruptionException): T {
    return produceNewData(ex)
  }
}

/*
 * Handles DataStore corruption by rethrowing the same exception, so the failing read surfaces to
 * the caller unchanged.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

internal class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {
  @Throws(CorruptionException::class)
  override suspend fun handleCorruption(ex: CorruptionException): T {
    throw ex
  }
}

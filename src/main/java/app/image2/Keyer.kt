package app.image2

import coil.request.Options

/**
 * Computes a cache key for data of type [T].
 */
public fun interface Keyer<T : Any> {

  /**
   * Returns the cache key for [data].
   *
   * @param data The data to get the key for.
   * @param options The options of the request.
   * @return The key, or null if this instance cannot compute one.
   */
  public fun key(data: T, options: Options): String?
}

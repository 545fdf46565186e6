/*
 * Converts data of type T for an image request into V, or null.
 */
package image.mapper

import coil.request.Options

interface Mapper<T : Any, out V : Any> {
    fun map(data: T, options: Options): V?
}

/*
 * Builds an image cache key from a file's path, optionally adding its modification time as
 * path:lastModified so an edited file gets a new key.
 */
package app.image2

import coil.request.Options
import java.io.File

class FileKeyer(private val addLastModifiedToFileCacheKey: Boolean) : Keyer<File> {

  override fun key(data: File, options: Options): String {
    return if (addLastModifiedToFileCacheKey) {
      "${data.path}:${data.lastModified()}"
    } else {
      data.path
    }
  }
}

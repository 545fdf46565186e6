/*
 * Keys URIs by their string form, but adds a key derived from the current resource configuration
 * to android.resource URIs, so each configuration is cached separately.
 */
package app.image2

import android.content.ContentResolver
import android.net.Uri
import app.util.ConfigUtils
import coil.request.Options

class UriKeyer : Keyer<Uri> {
  override fun key(data: Uri, options: Options): String {
    return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
      "$data-${ConfigUtils.configKey(options.context.resources.configuration)}"
    } else {
      data.toString()
    }
  }
}

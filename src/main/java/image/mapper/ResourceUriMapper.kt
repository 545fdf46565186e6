/*
 * Rewrites name-based android.resource URIs into id-based ones, and returns null for every other
 * URI.
 */
package image.mapper

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

/**
 * A [Mapper] that converts resource URIs of the scheme `"android.resource://pkg/type/name"` to
 * URIs of the form `"android.resource://pkg/id"`.
 */
class ResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, options: Options): Uri? {
        return if (isResourceUri(data)) {
            val authority = data.authority.orEmpty()
            // Resources are loaded for the package named by the authority, so URIs pointing at
            // other installed packages also resolve.
            val resources = options.context.packageManager.getResourcesForApplication(authority)

            val (type, name) = data.pathSegments
            val resId = resources.getIdentifier(name, type, authority)
            check(resId != 0) { "Invalid android.resource URI: $data" }
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resId")
        } else {
            null
        }
    }

    private fun isResourceUri(data: Uri): Boolean {
        return data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !data.authority.isNullOrBlank() && data.pathSegments.size == 2
    }
}

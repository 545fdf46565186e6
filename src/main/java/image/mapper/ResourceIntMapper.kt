package image.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

/**
 * A [Mapper] that converts [Int] resource IDs to [Uri]s. Returns null if the resource ID is invalid.
 */
class ResourceIntMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: Options): Uri? {
        return if (hasResource(data, options.context)) {
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$data")
        } else {
            null
        }
    }

    private fun hasResource(data: Int, context: Context): Boolean {
        return try {
            // An unknown ID throws NotFoundException, which becomes null here instead of failing
            // later.
            context.resources.getResourceEntryName(data) != null
        } catch (_: Resources.NotFoundException) {
            false
        }
    }
}

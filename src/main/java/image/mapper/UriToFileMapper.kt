/*
 * Turns local file URIs into File objects, and returns null for asset URIs and for any other URI.
 */
package image.mapper

import android.content.ContentResolver
import android.net.Uri
import app.util.UriUtils
import coil.request.Options
import java.io.File

class UriToFileMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: Options): File? {
        return if (isLocalFile(data)) {
            // isLocalFile requires a path starting with '/', so path is non-null here.
            File(data.path!!)
        } else {
            null
        }
    }

    private fun isLocalFile(data: Uri): Boolean {
        if (UriUtils.isAssetUri(data)) {
            return false
        }
        return (data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE) &&
            data.path.orEmpty().startsWith('/') &&
            UriUtils.firstPathSegment(data) != null
    }
}

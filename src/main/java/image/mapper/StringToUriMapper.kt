/*
 * Parses any string into a Uri with toUri and never returns null.
 */
package image.mapper

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

class StringToUriMapper : Mapper<String, Uri> {
    override fun map(data: String, options: Options): Uri {
        return data.toUri()
    }
}

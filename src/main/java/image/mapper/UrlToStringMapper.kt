/*
 * Renders an OkHttp HttpUrl as its full string form.
 */
package image.mapper

import coil.request.Options
import okhttp3.HttpUrl

class UrlToStringMapper : Mapper<HttpUrl, String> {
    override fun map(data: HttpUrl, options: Options) = data.toString()
}

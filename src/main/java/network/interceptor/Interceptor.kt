/*
 * Declares a suspending interceptor for Coil image loads whose chain exposes the request and the
 * target size.
 */
package network.interceptor

import coil.request.ImageRequest as Request
import coil.request.ImageResult as RequestResult
import coil.size.Size

interface Interceptor {
    suspend fun intercept(chain: Chain): RequestResult

    interface Chain {
        fun request(): Request
        val size: Size
    }
}

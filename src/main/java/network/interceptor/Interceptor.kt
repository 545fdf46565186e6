package network.interceptor

import request.Request
import request.RequestResult
import size.Size

interface Interceptor {
    /**
     * A chain exposes only the request and its size to an interceptor.
     */
    suspend fun intercept(chain: Chain): RequestResult

    interface Chain {
        fun request(): Request
        val size: Size
    }
}

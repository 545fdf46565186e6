package ir.telsano.tmk.utils.network

import model.ErrorBody
import okhttp3.Response
import retrofit2.HttpException

/**
 * Describes possible response states of API.
 * For more information see [ApiResult.Ok], [ApiResult.Error] and [ApiResult.Exception].
 */
sealed class ApiResult<out T : Any> {

    /**
     * Represents successful API result containing [body] of type [T]
     * and [Response] instance for exposing additional data.
     */
    class Ok<out T : Any>(val body: T, val response: Response) : ApiResult<T>() {
        override fun toString(): String = "DefaultResult.Ok{body=$body, response=$response}"
    }

    /**
     * Represents an HTTP error result containing the parsed [bodyError],
     * the [HttpException] and the raw [Response].
     */
    class Error<out T : Any>(val bodyError: ErrorBody, val exception: HttpException, val response: Response) : ApiResult<T>() {
        /**
         * Error is generic in T only to fit the caller's ApiResult<T>; it holds no value of T.
         */
        override fun toString(): String = "DefaultResult.Error{ body = $bodyError, response=$response, exception=${exception}}"

    }

    /**
     * Represents failed API result containing throwable instance inside.
     * Inspect this throwable in order to get more information about an exception occurred.
     */
    class Exception(val exception: Throwable) : ApiResult<Nothing>() {
        /**
         * Exception extends ApiResult<Nothing>, so with out T one instance can be returned for any
         * ApiResult<T>.
         */
        override fun toString(): String = "Result.Exception{$exception}"
    }

}

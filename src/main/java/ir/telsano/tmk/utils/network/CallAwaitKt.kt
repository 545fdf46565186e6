/*
 * Bridges Retrofit's callback-based Call into a suspending function that returns an ApiResult.
 * await enqueues the call, maps the response or failure to Ok, Error or Exception, and resumes the
 * coroutine once with that value. Cancelling the coroutine cancels the underlying call. The
 * top-level await(call) only forwards to the extension.
 */
package ir.telsano.tmk.utils.network

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import model.ErrorBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

suspend fun <T : Any> Call<T>.await(): ApiResult<T> {
    return suspendCancellableCoroutine { cont ->
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                Logger.log("onFailure: ${t.message}")
                // A coroutine that is already cancelled is not resumed, so the failure is only
                // logged.
                if (cont.isCancelled) return
                cont.resume(ApiResult.Exception(t))
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                // runCatching makes anything thrown while building the result resume the coroutine
                // with that exception instead of escaping into the callback thread.
                cont.resumeWith(
                    runCatching {
                        // A success with no body, such as a 204 reply, becomes an Exception rather
                        // than an Ok, because Ok needs a non-null body.
                        if (response.isSuccessful) {
                            response.body()?.let {
                                ApiResult.Ok(it, response.raw())
                            } ?: ApiResult.Exception(NullPointerException("Response body is null"))
                        } else if(response.code()==429) {
                            // HTTP 429 becomes an Exception with a fixed message, so no error body
                            // is parsed for it.
                            ApiResult.Exception(NullPointerException("لطفا چند لحظه صبر کنید"))
                        } else
                        {
                            try {
                                // Any other non-success code parses the error body as ErrorBody.
                                // If reading or parsing throws, the result is an Exception
                                // wrapping a message-less NullPointerException.
                                val error = GsonUtils.fromJson(
                                    response.errorBody()?.string(),
                                    ErrorBody::class.java
                                )
                                Logger.log("HasError: $error")
                                ApiResult.Error<T>(error, HttpException(response), response.raw())
                            } catch (e: Exception) {
                                ApiResult.Exception(NullPointerException())
                            }
                        }
                    }
                )
            }
        })
        // This ties coroutine cancellation to Call.cancel, so an abandoned request stops on the
        // network side too.
        cont.invokeOnCancellation { this@await.cancel() }
    }
}

/**
 * The same as [Call.await], for callers that write `await(call)`.
 */
@JvmName("awaitCall")
suspend fun <T : Any> await(call: Call<T>): ApiResult<T> = call.await()

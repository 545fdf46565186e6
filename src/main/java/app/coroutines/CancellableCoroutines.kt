/*
 * Starts a coroutine through its context's interceptor with cancellable resumption, in three
 * forms: an existing continuation, a suspend lambda, or a suspend lambda with a receiver plus an
 * optional cancellation callback. If starting throws, the exception is passed to completion as a
 * failure and then rethrown to the caller.
 */
@file:Suppress("NOTHING_TO_INLINE")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

private inline fun Continuation<*>.resumeWithException(exception: Throwable): Nothing {
    resumeWith(Result.failure(exception))
    // Rethrowing after resuming completion means the caller sees the failure too. The Nothing
    // return type lets each catch branch type-check against its try branch.
    throw exception
}

fun startCancellable(continuation: Continuation<Unit>, completion: Continuation<*>) =
    try {
        continuation.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }


fun <T> (suspend () -> T).startCancellableBlock(completion: Continuation<T>) =
    try {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }


fun <R, T> (suspend R.() -> T).startCancellableWithReceiver(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = try {
    createCoroutineUnintercepted(receiver, completion).intercepted()
        .resumeCancellableWith(Result.success(Unit), onCancellation)
} catch (e: Throwable) {
    completion.resumeWithException(e)
}

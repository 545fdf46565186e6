/*
 * Runs suspend blocks directly on the calling thread without dispatching and routes their outcome
 * to a continuation. The three undispatched functions run the block until its first suspension. A
 * synchronous result or a thrown exception goes to completion at once, while a block that suspends
 * resumes completion itself later. The two runUndispatched functions use the receiver continuation
 * itself as completion and return either a value or COROUTINE_SUSPENDED to their caller.
 */
@file:Suppress("NOTHING_TO_INLINE", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.c0_2
import kotlinx.coroutines.internal.k0_2

fun <R, T> (suspend R.() -> T).undispatchedWithReceiver(
    receiver: R, completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val coroutineContext = completion.context
        // The value returned by k0_2.c is handed back to k0_2.a in the finally block, so the pair
        // runs around the start even when the block throws.
        val oldValue = k0_2.c(coroutineContext, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            k0_2.a(coroutineContext, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWithException(e)
        return
    }
    // A result other than COROUTINE_SUSPENDED means the block finished without suspending, so
    // completion is resumed here. Otherwise the block resumes completion itself later.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}

fun <T> (suspend () -> T).undispatched(
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}

/**
 * Same as undispatchedWithReceiver but without the paired k0_2 calls on the completion's context.
 */
fun <R, T> (suspend R.() -> T).undispatchedWithReceiverNoContext(
    receiver: R, completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}

/**
 * Unlike the helper in CancellableCoroutines, this one does not rethrow, so the undispatched
 * functions return normally after reporting the failure.
 */
private inline fun Continuation<*>.resumeWithException(exception: Throwable) {
    resumeWith(Result.failure(exception))
}

/**
 * A thrown exception is wrapped as bi.c0_2 instead of escaping. Any non-suspended result is passed
 * through m0. If the state equals bi.h2_2.a, the caller gets COROUTINE_SUSPENDED. If it is a
 * bi.c0_2, its field a is thrown. Otherwise the state goes through bi.h2_2.h and is returned.
 */
fun <T, R> c0_2<T>.runUndispatched(receiver: R, block: suspend R.() -> T): Any? {

    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        bi.c0_2(e)
    }

    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> when (val state = m0(result)) {
            bi.h2_2.a -> COROUTINE_SUSPENDED
            is bi.c0_2 -> throw state.a
            else -> bi.h2_2.h(state)
        }
    }
}

fun <T, R> c0_2<T>.runUndispatchedCatchingTimeout(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        bi.c0_2(e)
    }

    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> when (val state = m0(result)) {
            bi.h2_2.a -> COROUTINE_SUSPENDED
            is bi.c0_2 -> {
                // Ignore TCE
                val cause = state.a
                // Only a TimeoutCancellationException whose a field is this same continuation
                // escapes the throw of cause. In that case the block's own result is returned, or
                // its field a is thrown if that result is itself a bi.c0_2.
                if (cause is TimeoutCancellationException && cause.a === this) {
                    if (result is bi.c0_2) {
                        throw result.a
                    }
                    result
                } else throw cause
            }
            else -> bi.h2_2.h(state)
        }
    }
}

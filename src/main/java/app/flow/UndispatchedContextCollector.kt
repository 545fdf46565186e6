/*
 * Each emit calls ConfigRepository.withContextUndispatched with the stored emitContext, the value,
 * the k0_2.b result and a lambda that forwards to downstream.emit.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.k0_2

// Emits each value downstream inside emitContext without redispatching.
internal class UndispatchedContextCollector<T>(
    downstream: FlowCollector<T>,
    private val emitContext: CoroutineContext
) : FlowCollector<T> {

    /**
     * Computed once when the collector is built and reused by every emit.
     */
    private val countOrElement = k0_2.b(emitContext)
    /**
     * Built once here, so emit passes the same lambda each time instead of creating a new one per
     * value.
     */
    private val emitRef: suspend (T) -> Unit = { value ->
        downstream.emit(
            value
        )
    }

    override suspend fun emit(value: T) {
        ConfigRepository.withContextUndispatched(emitContext, value, countOrElement, emitRef)
    }
}

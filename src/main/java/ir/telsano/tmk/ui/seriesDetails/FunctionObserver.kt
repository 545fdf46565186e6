/*
 * Adapts a Kotlin function into a LiveData Observer that compares equal to any other adapter
 * around the same function.
 */
package ir.telsano.tmk.ui.seriesDetails

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override val functionDelegate = function

    // Equality is defined by the wrapped function.
    override fun equals(other: Any?): Boolean {
        // Both Observer and FunctionAdapter are required. A plain Observer never equals this one.
        return if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
    }

    override fun hashCode(): Int {
        // The hash comes from the same delegate as equality, so equal adapters hash alike.
        return functionDelegate.hashCode()
    }

    /**
     * Each emitted value is forwarded unchanged to the wrapped function.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }
}

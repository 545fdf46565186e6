/*
 * Adapts a lambda into an Observer by passing each value to it. Equality and hash follow the
 * wrapped function.
 */
package ir.telsano.tmk.ui.movieDetails

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T> {

    override fun onChanged(value: T?) {
        function(value)
    }

    /**
     * Two wrappers around an equal function count as the same observer.
     */
    override fun equals(other: Any?) =
        other is FunctionObserver<*> && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()

    private val functionDelegate get() = function
}

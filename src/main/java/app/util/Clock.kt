/*
 * Returns the current epoch time in milliseconds through a provider function.
 */
package app.util

object Clock {
    private var provider: () -> Long = System::currentTimeMillis
    fun nowMillis(): Long = provider()
}

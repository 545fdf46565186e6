/*
 * Shared no-argument callback whose invocation has no effect at all.
 */
package app.kids.detail

internal object EmptyUnitCallback : () -> Unit {
    override fun invoke() {}
}

/*
 * Reusable no-argument callback that does nothing when invoked.
 */
package app.kids.detail

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}

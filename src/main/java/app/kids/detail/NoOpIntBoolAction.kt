/*
 * Two-argument callback that ignores both the index and the flag.
 */
package app.kids.detail

internal object NoOpIntBoolAction : (Int, Boolean) -> Unit {
    override fun invoke(value: Int, flag: Boolean) {
    }
}

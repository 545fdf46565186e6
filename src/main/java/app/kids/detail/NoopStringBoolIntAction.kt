/*
 * A (String, Boolean, Int) callback that ignores all three arguments and does nothing.
 */
package app.kids.detail

internal object NoopStringBoolIntAction : (String, Boolean, Int) -> Unit {
    override fun invoke(first: String, second: Boolean, third: Int) {}
}

/*
 * A (Boolean) callback that ignores its argument and does nothing.
 */
package app.kids.detail

internal object NoopBooleanAction : (Boolean) -> Unit {
    override fun invoke(onToggle: Boolean) {}
}

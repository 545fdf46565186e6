/*
 * An (Int) callback that ignores its argument and does nothing.
 */
package app.kids.detail

internal object NoopIntAction : (Int) -> Unit {
    override fun invoke(onSeasonChange: Int) {}
}

/*
 * No-argument callback that runs the f2, c1, e1 call chain on the stored fragment.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

internal class NavigateUpAction(
    private val fragment: AllEpisodesFragment
) : () -> Unit {
    override fun invoke() {
        fragment.f2().c1().e1()
    }
}
